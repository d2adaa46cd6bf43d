/*
 * Handles a scheduled broadcast, queues the notice in SyamWhiteDaysSchedulingService when it
 * arrives close to its planned time, and then arms the next alarm. setAlarm reads the "oneDay" and
 * "twoDays" times from PrefsWhiteDays and picks one. It stores that name and time as extras on a
 * PendingIntent under request code 1009 and registers a wake-up alarm, so each fired broadcast
 * leads to the next. cancelAlarm rebuilds a matching PendingIntent under the same code to remove
 * that alarm. setAlarm enables SyamWhiteDaysBootReceiver after arming, and cancelAlarm disables
 * it; the alarmMgr and alarmIntent fields are shared between the two calls.
 */
package com.dorrovel.LibanonPrayerTime.SyamNotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.sahaab.hijri.caldroid.PrefsCalendar;

import java.util.Calendar;
import java.util.TimeZone;

public class WhiteDaysSyaAlarmReceiver extends BroadcastReceiver implements Constants2 {

    private AlarmManager alarmMgr;
    /**
     * Set by setAlarm and read by cancelAlarm; both start null on a new instance, so cancelAlarm
     * rebuilds them when called on an instance that never armed an alarm.
     */
    private PendingIntent alarmIntent;

    @Override
    public void onReceive(Context context, Intent intent) {

            PrefsWhiteDays prefsWhiteDays = new PrefsWhiteDays( context);

            // The name and planned time are the extras that setAlarm stored on the PendingIntent
            // that fired this broadcast.
            String prayerName = intent.getStringExtra("prayer_name");
            long prayerTimeInMillis = intent.getLongExtra("prayer_time", -1);
            // a broadcast delivered more than 5 seconds (an inexact one an hour) away from its planned time is not notified
            boolean isOnTime = true;
            // -1 is the default when the extra is absent; in that case the timing check is skipped
            // and isOnTime stays true.
            if (prayerTimeInMillis != -1) {
                long currentTime = System.currentTimeMillis();
                long elapsedTime = currentTime - prayerTimeInMillis;
                // Tolerance is 5000 ms either side of the planned time, an hour for an alarm armed
                // inexactly, so a later or earlier delivery still reschedules but shows no notice.
                if (java.lang.Math.abs(elapsedTime) > (intent.getBooleanExtra("inexact", false) ? AlarmManager.INTERVAL_HOUR : 5000)) {
                    // Example: an exact alarm planned for 07:00:00.000 and delivered at
                    // 07:00:07.000 gives elapsed 7000, which is more than 5000, so no notice is
                    // queued, yet the next alarm is still armed below.
                    isOnTime = false;
                }
            }


            // When the master flag is off, or neither option is on, nothing is queued and no new
            // alarm is armed, so the chain of broadcasts ends here.
            if (prefsWhiteDays.isAlarmSetFor() &&
                    (prefsWhiteDays.isTwoDaysSetFor() ||
                            prefsWhiteDays.isOneDaySetFor())) {

                // Only the notice depends on timing; setAlarm runs for every broadcast that passes
                // the preference check, on time or not.
                if (isOnTime) {
                    Intent startIntent = new Intent(context, SyamWhiteDaysSchedulingService.class);
                    startIntent.putExtra("prayer_name", prayerName);
                    // The service receives only the name; the planned time is not passed on.
                    SyamWhiteDaysSchedulingService.enqueueWork(context, startIntent);
                }
                //set next alarm!
                setAlarm(context);
            }

    }

    /**
     * Computes the next alarm from the preferences and arms it; returns without arming when the
     * master flag is off or no qualifying time is found.
     */
    public void setAlarm(Context context) {

        //2. get next alarm! check first if alarm is set and enabled!
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The intent targets this receiver explicitly. Extras do not count when PendingIntents are
        // matched, so this intent with request code 1009 identifies the same alarm on every call,
        // and cancelAlarm's extra-less intent matches it.
        Intent paramintent = new Intent(context, WhiteDaysSyaAlarmReceiver.class);
        //get the current time in a calendar object
        final Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.setTimeInMillis(System.currentTimeMillis());
        Calendar next = Calendar.getInstance(TimeZone.getDefault());
        next.setTimeInMillis(System.currentTimeMillis());

        final PrefsWhiteDays prefsWhiteDays = new PrefsWhiteDays( context);
        PrefsCalendar prefsCalendar = new PrefsCalendar( context);

        boolean found = false;
        String nextSyamWhiteDaysAlarm = null;

        if (prefsWhiteDays.isAlarmSetFor()) {

            //1-Alarm is set

            //get ONE DAY and TWO DAYS time


            if (prefsWhiteDays.isTwoDaysSetFor() &&
                    prefsWhiteDays.isOneDaySetFor()) {


                // Example: oneDay at 18:00 today and twoDays at 18:00 tomorrow picks oneDay; equal
                // times pick twoDays, because before() is false for equal instants. In this branch
                // found is set whichever time wins, with no comparison against c.
                Calendar oneDay = getTimeFromName( prefsCalendar,prefsWhiteDays, "oneDay");
                Calendar twoDays = getTimeFromName(prefsCalendar,prefsWhiteDays, "twoDays");
                // Both are the next moments still to come: with both options set, the earlier
                // one is chosen, so oneDay follows once twoDays has fired.
                if (oneDay.before(twoDays)) {
                    nextSyamWhiteDaysAlarm = "oneDay";
                    next = oneDay;
                    found = true;
                }
                else {
                    nextSyamWhiteDaysAlarm = "twoDays";
                    next = twoDays;
                    found = true;
                }
            }


            //oneDayWhiteDays
            if (!prefsWhiteDays.isTwoDaysSetFor() &&
                    prefsWhiteDays.isOneDaySetFor()) {

                // The three branches test different flag pairs, so at most one of them sets next.
                Calendar oneDay = getTimeFromName( prefsCalendar,prefsWhiteDays, "oneDay");
                nextSyamWhiteDaysAlarm = "oneDay";
                next = oneDay;
                //set this alarm
                if (next.after(c)) {
                    // A single option counts only when its time is strictly after now; a time at
                    // or before c leaves found false, and the method returns below.
                    found = true;
                    Log.e("Next white syam Alarm= ", " at " + next);
                }
            }

            //twoDayWhiteDays
            if (prefsWhiteDays.isTwoDaysSetFor() &&
                    !prefsWhiteDays.isOneDaySetFor()) {

                Calendar twoDays = getTimeFromName( prefsCalendar,prefsWhiteDays, "twoDays");
                nextSyamWhiteDaysAlarm = "twoDays";
                next = twoDays;

                //set this alarm
                if (next.after(c)) {
                    found = true;
                    Log.e("Next white syam Alarm= ", "two days at " + next);
                }
            }


            // Returning here leaves any alarm registered earlier and the boot receiver setting
            // unchanged.
            if (!found) {
                Log.d("Syam WhiteDays Alarm ", "something went  wrong, abort!");
                //no alarm planned abort
                return;
            } else {
                //3.planned alarm
                Log.d("Next WhiteDays Alarm", "  all=  Day: " + next.get(Calendar.DAY_OF_MONTH) + " Month: " + (next.get(Calendar.MONTH) + 1) + " H: " + next.get(Calendar.HOUR_OF_DAY) + " Min: " + next.get(Calendar.MINUTE));


            }

            // onReceive reads these back: the name goes to the service and the time drives the
            // on-time check.
            paramintent.putExtra("prayer_name", nextSyamWhiteDaysAlarm);
            paramintent.putExtra("prayer_time", next.getTimeInMillis());
            // Without the exact-alarm permission the alarm below is inexact.
            paramintent.putExtra("inexact", Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmMgr.canScheduleExactAlarms());

            // From API 31 a PendingIntent must state its mutability. FLAG_UPDATE_CURRENT replaces
            // the extras of an existing matching PendingIntent with the new name and time.
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                alarmIntent = PendingIntent.getBroadcast( context, 1009, paramintent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                alarmIntent = PendingIntent.getBroadcast( context, 1009, paramintent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // API 23 and up use the AllowWhileIdle variants so the alarm can fire in Doze. API 19
            // to 22 use setExact, and older versions use set, which is exact there.
            // canScheduleExactAlarms exists only from API 31, hence the inner check.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    Log.e("SDK version",""+Build.VERSION.SDK_INT);
                    // Without exact-alarm permission the alarm is inexact and may arrive up to an
                    // hour late, which onReceive allows for.
                    if (alarmMgr.canScheduleExactAlarms()) {
                        Log.e("permission"," SCHEDULE_EXACT_ALARM_PERMISSION Granted");
                        alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), alarmIntent);
                    }
                    else{
                        Log.e("permission"," SCHEDULE_EXACT_ALARM_PERMISSION not Granted");
                        alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), alarmIntent);
                    }
                }
                else {
                    alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), alarmIntent);
                }
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), alarmIntent);
            } else {
                alarmMgr.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), alarmIntent);
            }

            // Enable the boot receiver
            ComponentName receiver = new ComponentName(context, SyamWhiteDaysBootReceiver.class);
            PackageManager pm = context.getPackageManager();

            // The boot receiver is enabled only after an alarm is armed; DONT_KILL_APP keeps the
            // running app process alive while the component state changes.
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }



    }



    /**
     * Cancels the alarm armed under request code 1009 and disables the boot receiver; it works on
     * a fresh instance because it obtains what it needs itself.
     */
    public void cancelAlarm(Context context) {
        if (null == alarmMgr) {
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        if (alarmMgr != null) {
            // The rebuilt intent has no extras, which does not affect matching.
            // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent before making a new
            // one, and alarmMgr.cancel then removes alarms set with a matching intent.
            if (alarmIntent == null) {
                Intent paramintent = new Intent(context, WhiteDaysSyaAlarmReceiver.class);
                if (android.os.Build.VERSION.SDK_INT >= 31) {
                    alarmIntent = PendingIntent.getBroadcast(context, 1009, paramintent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
                } else {
                    alarmIntent = PendingIntent.getBroadcast(context, 1009, paramintent, PendingIntent.FLAG_CANCEL_CURRENT);;
                }
            }

            alarmMgr.cancel(alarmIntent);
        }

        // Disable the boot receiver
        ComponentName receiver = new ComponentName(context, SyamWhiteDaysBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Maps each of four names to one PrefsLunJeu flag; any other name returns true.
     */
    private boolean isAlarmEnabledForLunSyam(PrefsLunJeu prefsLunJeu, String name) {

        switch (name) {
            case "oneDayJeu":
                return prefsLunJeu.isOneDayJeuSetFor();
            case "twoDaysJeu":
                return prefsLunJeu.isTwoDayJeuSetFor();
            case "oneDay":
                return prefsLunJeu.isOneDaySetFor();
            case "twoDays":
                return prefsLunJeu.isTwoDaysSetFor();
        }
        return true;
    }


    /**
     * Only "oneDay" and "twoDays" map to a time, and any other name returns null; setAlarm passes
     * only those two.
     */
    private Calendar getTimeFromName(PrefsCalendar prefsCalendar, PrefsWhiteDays prefsWhiteDays, String name) {
        switch (name) {
            case "oneDay":
                return prefsWhiteDays.getOneDay(prefsCalendar);

            case "twoDays":
                return prefsWhiteDays.getTwoDays(prefsCalendar);

        }
        return null;
    }

    /**
     * Days 0 to 3 map to "twoDays"; every other value, negative ones included, maps to an empty
     * string.
     */
    private String getSyamAlarmName(int  day_of_month) {
        if (day_of_month == 0 ||
                day_of_month == 1 ||
                day_of_month == 2 ||
                day_of_month == 3)
        {
            return "twoDays";
        }

        return "";
    }

}
