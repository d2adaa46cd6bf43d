/*
 * Delivers the evening (soir) dhikr reminder and keeps it recurring. Each broadcast, while the
 * SoirPrefs flag is on, forwards its extras to SoirDhikrSchedulingService and then calls setAlarm.
 * setAlarm schedules the next broadcast to this same receiver, so each alarm sets up the following
 * one, and the chain stops once the flag is off. setAlarm picks either 40 minutes before today's
 * maghrib from PrayTime, or the fixed SoirPrefs time when isTimeChanged is set, moving to tomorrow
 * when that moment has passed. It also enables SoirDhikrBootReceiver, and cancelAlarm cancels the
 * alarm and disables that receiver again.
 */
package com.dorrovel.LibanonPrayerTime.DhikrAlarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AppSetting2;
import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AppSettings;
import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.PrayTime;
import com.dorrovel.LibanonPrayerTime.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

public class SoirDhikrAlarmReceiver extends BroadcastReceiver {
    /**
     * These fields belong to the instance, so cancelAlarm reuses them only when the same object
     * called setAlarm first, and otherwise rebuilds them.
     */
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    private Context currentContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        currentContext = context;
        String appname_soir = intent.getStringExtra("appname_soir");
        // setAlarm adds only appname_soir to the intent. Alarms it schedules therefore reach here
        // with textbody_soir null, and that null is forwarded to the service.
        String textbody_soir = intent.getStringExtra("textbody_soir");

        SoirPrefs settings = new SoirPrefs(context);
        if (settings.isAlarmSetFor()) {
            Intent serviceIntent = new Intent(context, SoirDhikrSchedulingService.class);
            serviceIntent.putExtra("appname_soir", appname_soir);
            serviceIntent.putExtra("textbody_soir", textbody_soir);
            SoirDhikrSchedulingService.enqueueWork(context,serviceIntent);
            // Rescheduling happens only inside this branch. Once the flag is off, one last
            // broadcast arrives and no further alarm is set.
            setAlarm(context);


        }
    }

    public void setAlarm(Context context) {
        SoirPrefs settings = new SoirPrefs(context);

        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intentx = new Intent(context, SoirDhikrAlarmReceiver.class);

        Calendar rightNow_soir = Calendar.getInstance(TimeZone.getDefault());
        rightNow_soir.setTimeInMillis(System.currentTimeMillis());

        // This starts as today at the SoirPrefs hour and minute. The maghrib path below replaces
        // it.
        Calendar calSet = Calendar.getInstance();
        calSet.set(Calendar.HOUR_OF_DAY, settings.getHour());
        calSet.set(Calendar.MINUTE, settings.getMinutes());
        calSet.set(Calendar.SECOND, 0);
        calSet.set(Calendar.MILLISECOND, 0);

        // Next soir dhikr alarm: 40 minutes before maghrib, today or tomorrow
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        // Keys are PrayTime's English names; R.string.maghrib stays that untranslated name.
        LinkedHashMap<String, String> prayerTimes = PrayTime.getPrayerTimes(context,0,0);
        List<String> keys = new ArrayList<>(prayerTimes.keySet());
        boolean set = false;
        if (!settings.isTimeChanged()) {
            for (String k : keys) {
                // The same Calendar object is reused and changed on every pass, so its date stays
                // today's unless a subtraction crosses midnight.
                cal = getCalendarFromPrayerTime(cal, prayerTimes.get(k));
                cal.add(Calendar.MINUTE, -40);
                if (k.equalsIgnoreCase(context.getResources().getString(R.string.maghrib))) {
                    // For example, if maghrib is "18:10" and it is now 17:00, then 17:30 is still
                    // ahead and is used.
                    if (cal.after(rightNow_soir)) {
                        calSet = cal;
                        set = true;
                        Log.d("Next dikr soir Alarm= ", "  at " + cal);
                        break;
                    }
                }
            }
            if (!set) {
                // calSet now refers to the same object as cal, so the second loop's changes to cal
                // also change calSet.
                calSet = cal;
                // set to tomorrow's maghrib time
                for (String k : keys) {
                    cal = getCalendarFromPrayerTime(cal, prayerTimes.get(k));
                    cal.add(Calendar.MINUTE, -40);
                    if (k.equalsIgnoreCase(context.getResources().getString(R.string.maghrib))) {
                        if (cal.before(rightNow_soir)) {
                            // Tomorrow uses today's maghrib time shifted by one day, without
                            // fetching tomorrow's prayer times. With maghrib at "18:10" and the
                            // time now 17:45, the alarm becomes 17:30 tomorrow.
                            cal.add(Calendar.DAY_OF_YEAR, 1);
                            calSet = cal;
                            Log.e("Next soir Day Alarm  ", " at " + calSet);
                            break;
                        }
                    }
                }
            }
        } else {
            // Fixed-time mode: for example, with 05:00 stored and the time now 06:00, the alarm is
            // not after now, so a day is added and it becomes 05:00 tomorrow.
            if (calSet.after(rightNow_soir)) {
                Log.e("Next dikr soir Alarm= ", " at " + calSet);
                set = true;
            }
            if (!set) {
                if (calSet.before(rightNow_soir)) {
                    calSet.add(Calendar.DAY_OF_YEAR, 1);
                    Log.e("Next soir Day Alarm ", " at " + calSet);

                }
            }
        }

        //Add data you need to have in your intent
        intentx.putExtra("appname_soir", context.getResources().getString(R.string.dikr_soir));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 1013 and the receiver target identify this alarm, and cancelAlarm
            // builds the same pair. FLAG_UPDATE_CURRENT replaces the extras of any existing match.
            // From Android 12 on, a mutability flag is required.
            alarmIntent = PendingIntent.getBroadcast(context, 1013, intentx,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        } else {
            alarmIntent = PendingIntent.getBroadcast(context, 1013, intentx,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // On Android 6 and later, the AllowWhileIdle calls can fire during Doze. On Android 12 and
        // later, exact timing needs the exact-alarm permission, and without it the alarm falls
        // back to the inexact setAndAllowWhileIdle.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Use Alarm Manager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Log.e("SDK version",""+  Build.VERSION.SDK_INT);
                if (alarmMgr.canScheduleExactAlarms()) {
                    Log.e("permission", " SCHEDULE_EXACT_ALARM_PERMISSION Granted");
                    alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), alarmIntent);
                }else{
                    Log.e("permission", " SCHEDULE_EXACT_ALARM_PERMISSION not Granted");
                    alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), alarmIntent);
                }

            }else{
                alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), alarmIntent);
            }

        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // On Android 4.4 to 5.1, setExact is used because plain set may be delayed there.
            // Older versions use set.
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), alarmIntent);
        } else {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), alarmIntent);
        }

        ComponentName receiver = new ComponentName(context, SoirDhikrBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // The boot receiver component stays enabled while an alarm is scheduled. DONT_KILL_APP
        // keeps the running process alive during the change.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    public void cancelAlarm(Context context) {

        if (alarmMgr == null) {
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        if (alarmMgr != null) {
            // A fresh instance has no cached PendingIntent, so one is built with the same request
            // code and target that setAlarm uses.
            if (alarmIntent == null) {
                Intent intentx = new Intent(context, SoirDhikrAlarmReceiver.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    alarmIntent = PendingIntent.getBroadcast(context, 1013, intentx,
                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);

                } else {
                    alarmIntent = PendingIntent.getBroadcast(context, 1013, intentx,
                            PendingIntent.FLAG_CANCEL_CURRENT);
                }


            }
            alarmMgr.cancel(alarmIntent);
        }


        ComponentName receiver = new ComponentName(context, SoirDhikrBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // Disabled together with the cancel, so SoirDhikrBootReceiver stops receiving broadcasts
        // until setAlarm runs again.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

    }

    public String getValue_surahname(Context con) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(con);
        // This reads from the default SharedPreferences, not from SoirPrefs. It returns "0" when
        // the key has never been written.
        return sharedPrefs.getString("surah_namex", "0");
    }
    private int getPrayerIndexFromName(String prayer) {
        // Only the first letter is used, so "Dhuhr" and "Duhr" both give 1, and "Maghrib" gives 3.
        // Names such as "Sunrise" give -1, and an empty string throws
        // StringIndexOutOfBoundsException.
        switch (prayer.toLowerCase().charAt(0)) {
            case 'f':
                return 0;
            case 'd':
                return 1;
            case 'a':
                return 2;
            case 'm':
                return 3;
            case 'i':
                return 4;
            default:
                return -1;
        }
    }

    private String getPrayerKeyFromIndex(AppSettings settings, int prayerIndex, int alarmTiming) {
        switch (prayerIndex){
            case 0:
                // Each case passes a pattern containing %d, together with alarmTiming, to
                // AppSettings.getKeyFor. An index outside 0 to 4 falls through and returns null.
                return settings.getKeyFor("is_fajr_alarm_set_for_%d", alarmTiming);
            case 1:
                return settings.getKeyFor("is_dhuhr_alarm_set_for_%d", alarmTiming);
            case 2:
                return settings.getKeyFor("is_asr_alarm_set_for_%d", alarmTiming);
            case 3:
                return settings.getKeyFor("is_maghrib_alarm_set_for_%d", alarmTiming);
            case 4:
                return settings.getKeyFor("is_isha_alarm_set_for_%d", alarmTiming);
        }
        return null;
    }


    private String getPrayerNameFromIndex(Context context,int prayerIndex) {
        switch (prayerIndex){
            case 0:
                // Returns the localized string resources in the same 0 to 4 order as
                // getPrayerIndexFromName, or null for any other index.
                return context.getResources().getString(R.string.fajr);
            case 1:
                return context.getResources().getString(R.string.dhuhr);
            case 2:
                return context.getResources().getString(R.string.asr);
            case 3:
                return context.getResources().getString(R.string.maghrib);
            case 4:
                return context.getResources().getString(R.string.isha);
        }
        return null;
    }

    private boolean isAlarmEnabledForPrayer(AppSetting2 settings, String key, int alarmTiming) {
        // Sunrise and sunset are rejected before the first-letter lookup, since neither is a
        // prayer with an alarm switch.
        if(key.equalsIgnoreCase("sunrise") || key.equalsIgnoreCase("sunset")){
            return false;
        }

        int prayerIndex = getPrayerIndexFromName(key);

        switch (prayerIndex){
            case 0:
                return settings.isFajrSetFor();
            case 1:
                return settings.isDuhrSetFor();
            case 2:
                return settings.isAsrSetFor();
            case 3:
                return settings.isMaghribSetFor();
            case 4:
                return settings.isAishSetFor();
        }
        // Any other name gives index -1 and reaches this line, so unrecognised keys count as
        // enabled.
        return true;
    }

    private Calendar getCalendarFromPrayerTime(Calendar cal, String time) {
        // The time is expected as "HH:mm". For example, "18:10" gives hour 18 and minute 10, with
        // seconds and milliseconds cleared. Input without a colon throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String [] parts = time.split(":");
        cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(parts[0]));
        cal.set(Calendar.MINUTE, Integer.valueOf(parts[1]));
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // The argument itself is changed and returned with its date untouched, which is why
        // callers can chain calls on the same Calendar.
        return cal;
    }

}
