/*
 * Runs a daily reminder chain. When the scheduled broadcast arrives and the on/off flag in Prefs
 * is true, onReceive hands the received title and body to QuranSchedulingService as queued work,
 * then calls setAlarm to schedule the next one. setAlarm builds the next trigger time from the
 * hour and minute stored in Prefs and picks a body string from the label kept in default shared
 * preferences under surah_namex. It wraps these in a PendingIntent with request code
 * Prefs.ALARM_ID and enables QuranBootReceiver. cancelAlarm cancels that PendingIntent and
 * disables the boot receiver.
 */
package com.dorrovel.LibanonPrayerTime.ReadQuranAlarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.R;

import java.util.Calendar;
import java.util.TimeZone;

public class QuranAlarmReceiver extends BroadcastReceiver {
    /**
     * Filled by setAlarm; cancelAlarm reuses them only when it is called on the same instance, and
     * otherwise fetches or rebuilds them.
     */
    private  AlarmManager alarmMgr;
    private  PendingIntent alarmIntent;
    private Context appContext;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.appContext = context;
        String extraprayer = intent.getStringExtra(Prefs.EXTRA_PRAYER_NAME);
        String extrabody = intent.getStringExtra(Prefs.EXTRA_TEXT_BODY);
        if(new Prefs(context).isAlarmSetFor()) {
            Intent work = new Intent(context, QuranSchedulingService.class);
            work.putExtra(Prefs.EXTRA_PRAYER_NAME, extraprayer);
            work.putExtra(Prefs.EXTRA_TEXT_BODY, extrabody);
            QuranSchedulingService.enqueueWork(context, work);
            // Each alarm is one-shot, so rescheduling here is what makes the reminder repeat;
            // without it only a single notification would fire.
            setAlarm(context);
        }
    }
    /**
     * Schedules one alarm at the next occurrence of the stored hour and minute. Calling it again
     * replaces the pending alarm, because the PendingIntent has the same target class and request
     * code.
     */
    public void setAlarm(Context context) {
        Prefs pref = new Prefs(context);
        // Read from a separate preferences file and used only in the log line below.
        int notificationCount =   context.getSharedPreferences("notification_count", 0).getInt("notification_count", 0);
        alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent =new Intent(context,QuranAlarmReceiver.class);
        // cal holds the current moment; calendar also starts from now but has its time of day
        // overwritten, so it keeps today's date.
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setTimeInMillis(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, pref.getHour());
        calendar.set(Calendar.MINUTE, pref.getMinutes());
        // Zeroing seconds and milliseconds makes the trigger exact to the minute and lets the
        // comparison with now be strict.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Log.e("calendar= ", " at "+calendar);
        boolean dayFound = false;
        // With the stored time 13:14 and now at 09:00, calendar is after now and today is kept. At
        // 15:00 it is before now, so a day is added and the alarm fires tomorrow at 13:14. At
        // exactly 13:14:00.000 neither test holds and today is kept, which AlarmManager delivers
        // at once as already due.
        if(calendar.after(cal)) {
            dayFound = true;
            Log.e("Next Alarm= ", " at "+calendar);
        }
        if(!dayFound && calendar.before(cal)) //set alarm for next day if time is already passed
        {
            // Adding to DAY_OF_YEAR rolls over into the next month or year when Calendar
            // normalizes its fields.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            Log.e("Next Day Alarm= ", " at "+calendar);
        }
        // hzib stays null when the stored label is "0" or matches none of the sixty labels, and
        // the body extra is then null.
        String hzib = null;

        // The title comes from resources in the current locale, not from the intent that triggered
        // this alarm.
        String title =  context.getResources().getString(R.string.quran_time);
        // Each branch compares the stored label with a fixed label ending in a number from 1 to 60
        // and maps it to the resource hizb1 to hizb60 of the same number. The labels are distinct,
        // so at most one branch assigns. The comparison ignores case but not spacing, so the
        // stored value must match the label's spacing exactly.
        if (!getValue_surahname(context).equalsIgnoreCase("0")) {
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  1")){
                hzib =  context.getResources().getString(R.string.hizb1);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  2")){
                hzib = context.getResources().getString(R.string.hizb2);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  3")){
                hzib = context.getResources().getString(R.string.hizb3);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  4")){
                hzib = context.getResources().getString(R.string.hizb4);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  5")){
                hzib = context.getResources().getString(R.string.hizb5);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  6")){
                hzib = context.getResources().getString(R.string.hizb6);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  7")){
                hzib = context.getResources().getString(R.string.hizb7);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  8")){
                hzib = context.getResources().getString(R.string.hizb8);

            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  9")){
                hzib = context.getResources().getString(R.string.hizb9);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  10")){
                hzib = context.getResources().getString(R.string.hizb10);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  11")){
                hzib = context.getResources().getString(R.string.hizb11);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  12")){
                hzib = context.getResources().getString(R.string.hizb12);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  13")){
                hzib = context.getResources().getString(R.string.hizb13);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  14")){
                hzib = context.getResources().getString(R.string.hizb14);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  15")){
                hzib = context.getResources().getString(R.string.hizb15);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  16")){
                hzib = context.getResources().getString(R.string.hizb16);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  17")){
                hzib = context.getResources().getString(R.string.hizb17);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  18")){
                hzib = context.getResources().getString(R.string.hizb18);

            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  19")){
                hzib = context.getResources().getString(R.string.hizb19);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  20")){
                hzib = context.getResources().getString(R.string.hizb20);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  21")){
                hzib = context.getResources().getString(R.string.hizb21);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  22")){
                hzib = context.getResources().getString(R.string.hizb22);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  23")){
                hzib = context.getResources().getString(R.string.hizb23);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  24")){
                hzib = context.getResources().getString(R.string.hizb24);

            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  25")){
                hzib = context.getResources().getString(R.string.hizb25);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  26")){
                hzib = context.getResources().getString(R.string.hizb26);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  27")){
                hzib = context.getResources().getString(R.string.hizb27);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  28")){
                hzib = context.getResources().getString(R.string.hizb28);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  29")){
                hzib = context.getResources().getString(R.string.hizb29);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  30")){
                hzib = context.getResources().getString(R.string.hizb30);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  31")){
                hzib = context.getResources().getString(R.string.hizb31);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  32")){
                hzib = context.getResources().getString(R.string.hizb32);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  33")){
                hzib = context.getResources().getString(R.string.hizb33);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  34")){
                hzib = context.getResources().getString(R.string.hizb34);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  35")){
                hzib = context.getResources().getString(R.string.hizb35);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  36")){
                hzib = context.getResources().getString(R.string.hizb36);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  37")){
                hzib = context.getResources().getString(R.string.hizb37);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  38")){
                hzib = context.getResources().getString(R.string.hizb38);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  39")){
                hzib = context.getResources().getString(R.string.hizb39);

            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  40")){
                hzib = context.getResources().getString(R.string.hizb40);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  41")){
                hzib = context.getResources().getString(R.string.hizb41);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  42")){
                hzib = context.getResources().getString(R.string.hizb42);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  43")){
                hzib = context.getResources().getString(R.string.hizb43);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  44")){
                hzib = context.getResources().getString(R.string.hizb44);

            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  45")){
                hzib = context.getResources().getString(R.string.hizb45);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  46")){
                hzib = context.getResources().getString(R.string.hizb46);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  47")){
                hzib = context.getResources().getString(R.string.hizb47);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  48")){
                hzib = context.getResources().getString(R.string.hizb48);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  49")){
                hzib = context.getResources().getString(R.string.hizb49);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  50")){
                hzib = context.getResources().getString(R.string.hizb50);

            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  51")){
                hzib = context.getResources().getString(R.string.hizb51);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  52")){
                hzib = context.getResources().getString(R.string.hizb52);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  53")){
                hzib = context.getResources().getString(R.string.hizb53);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  54")){
                hzib = context.getResources().getString(R.string.hizb54);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  55")){
                hzib = context.getResources().getString(R.string.hizb55);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  56")){
                hzib = context.getResources().getString(R.string.hizb56);

            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  57")){
                hzib = context.getResources().getString(R.string.hizb57);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  58")){
                hzib = context.getResources().getString(R.string.hizb58);
            }
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  59")){
                hzib = context.getResources().getString(R.string.hizb59);
            }
            // The label list stops at 60; a stored number above that leaves hzib null.
            if (getValue_surahname(context).equalsIgnoreCase("الحزب  60")){
                hzib = context.getResources().getString(R.string.hizb60);
            }



        }

        Log.d("Subject Int++= ", " " + notificationCount);
        // EXTRA_PRAYER_NAME and EXTRA_TEXT_BODY are read back by onReceive on the next firing.
        // HIZB_AR carries the raw stored label, including "0" when none is chosen, and onReceive
        // does not read it.
        intent.putExtra(Prefs.EXTRA_PRAYER_NAME, title);
        intent.putExtra("HIZB_AR", getValue_surahname(context));
        intent.putExtra(Prefs.EXTRA_TEXT_BODY, hzib );
        // From Android 12 a PendingIntent must state its mutability. FLAG_UPDATE_CURRENT replaces
        // the extras of an existing PendingIntent with the same request code, so the next firing
        // sees the newly chosen title and body.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmIntent = PendingIntent.getBroadcast(context, Prefs.ALARM_ID, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        } else{
            alarmIntent = PendingIntent.getBroadcast(context, Prefs.ALARM_ID, intent,PendingIntent.FLAG_UPDATE_CURRENT);

        }
        // On API 23 and later setExactAndAllowWhileIdle lets the alarm fire during Doze. API 19 to
        // 22 use setExact because plain set may be batched there. Older releases use set, which
        // was already exact before API 19.
        if (Build.VERSION.SDK_INT > 22) {
            // On API 31 and later exact alarms need the user-granted permission; without it an
            // inexact idle alarm is set, which may fire some minutes late instead of throwing.
            if (Build.VERSION.SDK_INT >= 31) {
                Log.e("SDK version", ""+Build.VERSION.SDK_INT);
                if (alarmMgr.canScheduleExactAlarms()) {
                    Log.e("permission", " SCHEDULE_EXACT_ALARM_PERMISSION Granted");
                    alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
                } else {
                    Log.e("permission", " SCHEDULE_EXACT_ALARM_PERMISSION not Granted");
                    alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
                }
            }else
                alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        } else if (Build.VERSION.SDK_INT > 18) {
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        }
        else{
            alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        }
        // Enabling QuranBootReceiver lets it run after a reboot, which clears AlarmManager alarms.
        // DONT_KILL_APP keeps the running process alive when the component state changes.
        ComponentName bootReceiver = new ComponentName(context, QuranBootReceiver.class);
        context.getPackageManager().setComponentEnabledSetting(bootReceiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
    /**
     * Works on a fresh instance too: it fetches AlarmManager and, when no PendingIntent is held,
     * rebuilds one with the same target class and request code Prefs.ALARM_ID. PendingIntent
     * matching ignores extras, so this rebuilt intent refers to the scheduled alarm.
     */
    public void cancelAlarm(Context context) {
        if (alarmMgr== null) {
            alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        }
        if (alarmMgr!= null) {
            if (alarmIntent== null)
            {
                Intent work = new Intent(context, QuranAlarmReceiver.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    alarmIntent = PendingIntent.getBroadcast(context, Prefs.ALARM_ID, work, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
                }
                else
                    alarmIntent = PendingIntent.getBroadcast(context, Prefs.ALARM_ID, work, PendingIntent.FLAG_CANCEL_CURRENT);


            }

            alarmMgr.cancel(alarmIntent);
        }
        // Disabling the boot receiver stops the alarm from being restored after a reboot. It does
        // not change the on/off flag in Prefs, which callers keep separately.
        ComponentName bootReceiver = new ComponentName(context, QuranBootReceiver.class);
        context.getPackageManager().setComponentEnabledSetting(bootReceiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Reads the chosen label from the app's default preferences, not from the quran file used by
     * Prefs. It returns "0" when unset, which setAlarm treats as no selection.
     */
    public String getValue_surahname(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("surah_namex", "0");
    }
}
