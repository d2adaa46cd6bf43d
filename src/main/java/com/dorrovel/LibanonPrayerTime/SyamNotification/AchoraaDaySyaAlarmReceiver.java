/*
 * Keeps one self-renewing alarm for two reminders at 13:10 on 7 and 8 Muharram, each switched on
 * or off by a flag in PrefsAchoraaDay. setAlarm asks PrefsAchoraaDay for both dates, picks the
 * next enabled one, and registers one broadcast back to this receiver under request code 1009,
 * carrying the reminder's name and time. When that broadcast arrives, onReceive passes the name to
 * SyamAchoraDaySchedulingService unless delivery came late, then calls setAlarm again so the next
 * reminder is armed. cancelAlarm removes the pending broadcast and disables
 * SyamAchoraBootReceiver, which setAlarm enables.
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

public class AchoraaDaySyaAlarmReceiver extends BroadcastReceiver implements Constants2 {
    /**
     * Set by setAlarm and reused by cancelAlarm only on the same instance; a new instance starts
     * with both null, and cancelAlarm then rebuilds them.
     */
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;


    @Override
    public void onReceive(final Context context, Intent intent) {

        final PrefsAchoraaDay setting = new PrefsAchoraaDay(context);

        final String prayerName = intent.getStringExtra("prayer_name");
        // With no prayer_time extra the value is -1, which skips the lateness check, so the
        // reminder is still enqueued.
        final long alarmTime = intent.getLongExtra("prayer_time", -1);
        boolean isLateNotification = false;
        if (alarmTime != -1) {
            // A delivery more than 5000 ms away from its scheduled time counts as late, or more
            // than an hour for an alarm armed inexactly. For an exact alarm set for 13:10:00 that
            // fires at 13:10:07, the diff is 7000, so no notification is shown, but the next alarm
            // is still set.
            long diff = Math.abs(System.currentTimeMillis() - alarmTime);
            isLateNotification = (diff > (intent.getBooleanExtra("inexact", false) ? AlarmManager.INTERVAL_HOUR : 5000));
        }

        // When the master flag is off, or both reminder flags are off, nothing is enqueued or
        // re-armed, so the chain stops until setAlarm is called again.
        if (setting.isAlarmSetFor() && (setting.isTwoDaysSetFor() || setting.isOneDaySetFor())) {
            if (!isLateNotification) {
                Intent pushIntent = new Intent(context, SyamAchoraDaySchedulingService.class);
                pushIntent.putExtra("prayer_name", prayerName);
                SyamAchoraDaySchedulingService.enqueueWork(context, pushIntent);
            }

            // schedule the next alarm
            setAlarm(context);
        }
    }


    /**
     * Both dates are computed afresh from the current time, so each call arms whichever enabled
     * reminder comes next. The PendingIntent keeps a fixed request code, so calling this again
     * replaces the armed alarm rather than adding a second one.
     */
    public void setAlarm(Context context) {
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent reminderIntent = new Intent(context, AchoraaDaySyaAlarmReceiver.class);
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // This is the reference "now" for the single-reminder branches. It is taken before the
        // dates are computed, so any date they return lies after it.
        calendar.setTimeInMillis(System.currentTimeMillis());

        PrefsAchoraaDay prefsNootification = new PrefsAchoraaDay(context);
        PrefsCalendar prefsCalendar = new PrefsCalendar(context);


        // Each of these is the next 7 / 8 Muharram still to come, null only when none is found
        // within the search, and then no alarm is set.
        Calendar oneDay = getTimeFromName(prefsCalendar, prefsNootification, "oneDay");
        Calendar twoDays = getTimeFromName(prefsCalendar, prefsNootification, "twoDays");

        // A null from either search skips arming, even when only the other reminder is enabled.
        if (prefsNootification.isAlarmSetFor() && oneDay != null && twoDays != null) {

            boolean hasResult = false;
            String nextPrayerName = null, nextPrayerNameone = null;
            Calendar nextPrayerTime = null, nextPrayerTimeone = null;


            if (prefsNootification.isTwoDaysSetFor() && prefsNootification.isOneDaySetFor()) {
                // With both reminders on, the earlier of the two moments still to come is
                // chosen, so oneDay follows once twoDays has fired.
                if (oneDay.before(twoDays)) {
                    nextPrayerTimeone = oneDay;
                    nextPrayerNameone = "oneDay";
                    hasResult = true;
                } else {
                    nextPrayerTimeone = twoDays;
                    nextPrayerNameone = "twoDays";
                    hasResult = true;
                }

            }


            if (prefsNootification.isTwoDaysSetFor() && !prefsNootification.isOneDaySetFor()) {
                if (twoDays.after(calendar)) {
                    Log.e("Next achora syam Alarm ", "two days at " + twoDays);
                    nextPrayerTimeone = twoDays;

                    nextPrayerNameone = "twoDays";
                    hasResult = true;
                }
            }


            if (!prefsNootification.isTwoDaysSetFor() && prefsNootification.isOneDaySetFor()) {
                if (oneDay.after(calendar)) {
                    Log.e("Next achora syam Alarm ", " at " + oneDay);
                    nextPrayerTimeone = oneDay;
                    nextPrayerNameone = "oneDay";
                    hasResult = true;
                }
            }
            nextPrayerTime = nextPrayerTimeone;
            nextPrayerName = nextPrayerNameone;
            // This is reached only when both flags are off.
            if (!hasResult) {
                Log.d("Syam achora Day Alarm ", "something went  wrong, abort!");
                return;
            }

            Log.d("Next AchoraDay Alarm",
                    "  all= Day: " + nextPrayerTime.get(Calendar.DAY_OF_MONTH)
                            + "  Month: " + (nextPrayerTime.get(Calendar.MONTH) + 1)
                            + " H: " + (nextPrayerTime.get(
                            Calendar.HOUR_OF_DAY))
                            + " Min: " + nextPrayerTime.get(
                            Calendar.MINUTE));

            // onReceive reads prayer_name to pass it on and prayer_time to judge lateness, so the
            // time sent must be the same one the alarm is set for.
            reminderIntent.putExtra("prayer_name", nextPrayerName);
            reminderIntent.putExtra("prayer_time", nextPrayerTime.getTimeInMillis());
            // Without the exact-alarm permission the alarm below is inexact.
            reminderIntent.putExtra("inexact", android.os.Build.VERSION.SDK_INT >= 31 && !alarmMgr.canScheduleExactAlarms());

            // From API 31 a PendingIntent must state its mutability, hence FLAG_MUTABLE there.
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // request code instead of keeping the old ones.
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                alarmIntent = PendingIntent.getBroadcast(context, 1009,
                        reminderIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                alarmIntent = PendingIntent.getBroadcast(context, 1009,
                        reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // API 23 and later use the AllowWhileIdle variants so the alarm can fire in Doze. API
            // 19 to 22 use setExact because plain set may be deferred there. Older versions use
            // set, which is exact on them.
            if (android.os.Build.VERSION.SDK_INT > 22) {
                if (android.os.Build.VERSION.SDK_INT >= 31) {
                    Log.e("SDK version", "" + android.os.Build.VERSION.SDK_INT);
                    // On API 31 and later, exact alarms need the user to grant them. Without that
                    // grant the alarm is inexact and may come up to an hour late, which onReceive
                    // allows for.
                    if (alarmMgr.canScheduleExactAlarms()) {
                        Log.e("permission", " SCHEDULE_EXACT_ALARM_PERMISSION Granted");
                        alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextPrayerTime.getTimeInMillis(), alarmIntent);
                    } else {
                        Log.e("permission", " SCHEDULE_EXACT_ALARM_PERMISSION not Granted");
                        alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextPrayerTime.getTimeInMillis(), alarmIntent);
                    }
                } else {
                    alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextPrayerTime.getTimeInMillis(), alarmIntent);
                }

            } else if (android.os.Build.VERSION.SDK_INT > 18)
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP, nextPrayerTime.getTimeInMillis(), alarmIntent);
            else
                alarmMgr.set(AlarmManager.RTC_WAKEUP, nextPrayerTime.getTimeInMillis(), alarmIntent);

            // The boot receiver is enabled each time an alarm is armed and disabled by
            // cancelAlarm; DONT_KILL_APP keeps the running process alive through the change.
            ComponentName receiver = new ComponentName(context, SyamAchoraBootReceiver.class);
            PackageManager pm = context.getPackageManager();
            pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }


    }

    /**
     * This also works on a new instance: it fetches the AlarmManager and rebuilds the
     * PendingIntent when the fields are null. It disables the boot receiver even if no
     * AlarmManager is obtained.
     */
    public void cancelAlarm(Context context) {
        if (alarmMgr == null) {
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        if (alarmMgr != null) {

            if (alarmIntent == null) {

                // Built with the same target and request code 1009 as in setAlarm. Extras are not
                // part of PendingIntent matching, so leaving them out here does not matter.
                Intent reminderIntent = new Intent(context, AchoraaDaySyaAlarmReceiver.class);

                if (android.os.Build.VERSION.SDK_INT >= 31) {
                    alarmIntent = PendingIntent.getBroadcast(context, 1009,
                            reminderIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
                } else {
                    alarmIntent = PendingIntent.getBroadcast(context, 1009,
                            reminderIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                }
            }

            alarmMgr.cancel(alarmIntent);
        }
        // Disable the boot receiver
        ComponentName receiver = new ComponentName(context, SyamAchoraBootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Maps the names used as prayer_name to their dates. Any other name yields null, which
     * setAlarm treats like no date found.
     */
    private Calendar getTimeFromName(PrefsCalendar prefsCalendar, PrefsAchoraaDay prefsNootification, String name) {

        switch (name) {

            case "oneDay":
                return prefsNootification.getOneDay(prefsCalendar);

            case "twoDays":
                return prefsNootification.getTwoDays(prefsCalendar);

            default:
                return null;
        }
    }


}
