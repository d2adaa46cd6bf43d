/*
 * Keeps a self-renewing chain of weekday fasting reminders. onReceive checks whether a delivered
 * alarm is stale. When the alarm is timely and the feature and at least one option are on, it
 * enqueues SyamLunSchedulingService with the alarm's prayer_name code. setAlarm then arms the next
 * alarm, thirty minutes before Asr, with this receiver as its target, so each alarm schedules the
 * next one. setAlarm enables SyamLunBootReceiver, and cancelAlarm cancels the alarm and disables
 * that receiver.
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

import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AppSetting2;
import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AppSettings;
import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.Constants;
import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.PrayTime;
import com.dorrovel.LibanonPrayerTime.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

public class SyamLunJeuDays extends BroadcastReceiver implements Constants {

    /**
     * Set by setAlarm so that cancelAlarm on the same instance can reuse that PendingIntent. On a
     * fresh instance both fields are null.
     */
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;

    @Override
    public void onReceive(Context context, Intent intent) {

        PrefsLunJeu prefsLunJeu = new PrefsLunJeu(context);
        String prayerName = intent.getStringExtra("prayer_name");
        // -1 marks a missing target time, which the check below treats as on time.
        long prayerTime    = intent.getLongExtra("prayer_time", -1);
        Log.d("Syam time", " "+prayerTime);
        Log.d("Syam Alarm", " "+prayerName);
        boolean timePassed = false;

        // If prayer_time is missing, it defaults to -1 and the alarm counts as on time. Otherwise
        // an alarm delivered more than 5000 ms away from its target (an hour for one armed
        // inexactly), for example after a reboot or a doze delay, is treated as stale. It is then
        // rescheduled without notifying.
        if (prayerTime != -1) {
            long timeDiff = Math.abs(System.currentTimeMillis() - prayerTime);
            if (timeDiff > (intent.getBooleanExtra("inexact", false) ? AlarmManager.INTERVAL_HOUR : 5000)) {
                timePassed = true;
            }
        }
        // With the master switch off, the method returns before setAlarm, so no further alarm is
        // armed and the chain stops.
        if (!prefsLunJeu.isAlarmSetFor()) {
            return;
        }
        // With none of the four options enabled, nothing is enqueued and nothing is rescheduled.
        if (prefsLunJeu.isTwoDaysSetFor() || prefsLunJeu.isOneDaySetFor() || prefsLunJeu.isTwoDayJeuSetFor() || prefsLunJeu.isOneDayJeuSetFor()) {
            // Hand the notification work to the scheduling service.
            if (!timePassed){
                Log.d("timePassed", " "+ timePassed);
                Intent scheduledService = new Intent(context, SyamLunSchedulingService.class);
                scheduledService.putExtra("prayer_name", prayerName);
                SyamLunSchedulingService.enqueueWork(context, scheduledService);
            }
            // (re)Schedule the future alarms.
            setAlarm(context);
        }
    }

    /**
     * Schedules a single alarm, request code 1009, 30 minutes before Asr on the next day still to
     * come whose weekday matches an enabled option.
     */
    public void setAlarm(Context context) {
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent1 = new Intent(context, SyamLunJeuDays.class);
        alarmIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // now stays fixed. prayerAlarmTime keeps today's date, and getCalendarFromPrayerTime
        // changes only its time of day until a day is added.
        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        now.setTimeInMillis(System.currentTimeMillis());
        Calendar prayerAlarmTime = Calendar.getInstance(TimeZone.getDefault());
        prayerAlarmTime.setTimeInMillis(System.currentTimeMillis());

        AppSettings appSettings = AppSettings.getInstance(context);

        PrefsLunJeu prefsLunJeu = new PrefsLunJeu(context);
        if (!prefsLunJeu.isAlarmSetFor()) {
            Log.e("Syam LunJeu= "," not enabled  ");
        } else {
            boolean isNextPrayerFound = false;

            // Today's prayer times keyed by name, in insertion order. Asr is found by comparing
            // each key with the localized R.string.asr text, so the keys must match that language.
            // If no key matches, isNextPrayerFound stays false and the method ends in the abort
            // branch.
            LinkedHashMap<String, String> timings = PrayTime.getPrayerTimes(context, 0, 0);

            List<String> prayerNames = new ArrayList<>(timings.keySet());
            for (String prayerName : prayerNames) {
                String timeOfPrayer = timings.get(prayerName);

                // The same Calendar is overwritten for each prayer, so only its value at the Asr
                // entry counts.
                prayerAlarmTime = getCalendarFromPrayerTime(prayerAlarmTime, timeOfPrayer);

                if (prayerName.equalsIgnoreCase(context.getResources().getString(R.string.asr))){
                    prayerAlarmTime.add(Calendar.MINUTE, -30);

                    // Example: Asr at 15:20 gives 14:50. At 13:00 that is still ahead, so the
                    // search stops and the alarm stays on today.
                    if (prayerAlarmTime.after(now)) {
                        isNextPrayerFound = true;
                        break;
                    }

                }

            }




            // If today's candidate has passed, the second pass rebuilds the same time of day and
            // moves it to tomorrow, using today's Asr time rather than tomorrow's. Example: at
            // 16:00 on a Monday the candidate becomes Tuesday 14:50.
            if (!isNextPrayerFound) {
                for (String prayerName : prayerNames) {
                    String timeOfPrayer = timings.get(prayerName);
                    prayerAlarmTime = getCalendarFromPrayerTime(prayerAlarmTime, timeOfPrayer);
                    if (prayerName.equalsIgnoreCase(context.getResources().getString(R.string.asr))){
                        prayerAlarmTime.add(Calendar.MINUTE, -30);

                        if (prayerAlarmTime.before(now)) {
                            // add a day instead
                            prayerAlarmTime.add(Calendar.DAY_OF_YEAR, 1);
                            isNextPrayerFound = true;
                            break;
                        }

                    }

                }
            }

            if (isNextPrayerFound) {
                String prayerAlarm = null;
                // The weekday is checked on the alarm date, two days or the day before the fast.
                // Sunday maps to oneDay, Tuesday to twoDaysJeu, Wednesday to oneDayJeu and
                // Saturday to twoDays. A day without an enabled option moves the alarm to the
                // next day, at the same time, up to a week ahead.
                for (int day = 0; day < 7 && prayerAlarm == null; day++) {
                    // Each step keeps the time and moves the date one day forward. Continuing the
                    // example with only the Sunday option on, Tuesday through Saturday fail and
                    // day 5 lands on Sunday 14:50. Seven consecutive dates cover every weekday, so
                    // the loop ends empty only when no option is enabled.
                    if (day > 0) {
                        prayerAlarmTime.add(Calendar.DAY_OF_YEAR, 1);
                    }
                    if (prayerAlarmTime.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && prefsLunJeu.isOneDaySetFor()) {
                        prayerAlarm = "oneDay";
                    } else if (prayerAlarmTime.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY && prefsLunJeu.isTwoDayJeuSetFor()) {
                        prayerAlarm = "twoDaysJeu";
                    } else if (prayerAlarmTime.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY && prefsLunJeu.isOneDayJeuSetFor()) {
                        prayerAlarm = "oneDayJeu";
                    } else if (prayerAlarmTime.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY && prefsLunJeu.isTwoDaysSetFor()) {
                        prayerAlarm = "twoDays";
                    }
                }
                // This happens only with all four options off. No alarm is armed, but the method
                // still enables the boot receiver below.
                if (prayerAlarm == null) {
                    prayerAlarmTime = null;
                    alarmIntent1.putExtra("prayer_name", prayerAlarm);
                    alarmIntent1.putExtra("prayer_time", -1);
                }
                Log.e("Syam LunJeu= ", prayerAlarm + " at  " + prayerAlarmTime);
                if (prayerAlarmTime != null) {
                    alarmIntent1.putExtra("prayer_name", prayerAlarm);
                    alarmIntent1.putExtra("prayer_time", prayerAlarmTime.getTimeInMillis());
                    // Without the exact-alarm permission the alarm below is inexact.
                    alarmIntent1.putExtra("inexact", Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmMgr.canScheduleExactAlarms());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // Request code 1009 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                        // refreshes its extras. Arming an alarm with an already scheduled
                        // PendingIntent replaces the earlier alarm, so at most one alarm of this
                        // kind exists.
                        alarmIntent = PendingIntent.getBroadcast(context, 1009, alarmIntent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    }  else {
                        alarmIntent = PendingIntent.getBroadcast(context, 1009, alarmIntent1, PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    // RTC_WAKEUP wakes the device at wall-clock time. Exact
                    // scheduling is used where allowed. On Android 12 and above, if exact-alarm
                    // permission is missing, an inexact alarm that may fire late is used instead.
                    if (Build.VERSION.SDK_INT > 22) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            Log.e("SDK version", "" + Build.VERSION.SDK_INT);
                            if (alarmMgr.canScheduleExactAlarms()) {
                                Log.e("permission"," SCHEDULE_EXACT_ALARM_PERMISSION Granted");
                                alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, prayerAlarmTime.getTimeInMillis(), alarmIntent);

                            }
                            else{
                                Log.e("permission"," SCHEDULE_EXACT_ALARM_PERMISSION not Granted");
                                alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, prayerAlarmTime.getTimeInMillis(), alarmIntent);

                            }



                        } else {
                            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, prayerAlarmTime.getTimeInMillis(), alarmIntent);
                        }
                    } else if (Build.VERSION.SDK_INT > 18) {
                        // setExact exists from API 19; on older versions set already fires at the
                        // requested time.
                        alarmMgr.setExact(AlarmManager.RTC_WAKEUP, prayerAlarmTime.getTimeInMillis(), alarmIntent);
                    } else {
                        alarmMgr.set(AlarmManager.RTC_WAKEUP, prayerAlarmTime.getTimeInMillis(), alarmIntent);
                    }
                }
            } else {
                // Reached when no timings key matched the Asr string. The boot receiver is then
                // left in its current state.
                Log.d("something went ", " wrong, abort!");
                return;
            }
            // Make the receiver aware of boot process so that alarms can be scheduled after boot.
            ComponentName receiver = new ComponentName(context, SyamLunBootReceiver.class);
            PackageManager pm = context.getPackageManager();

            // The system drops alarms on reboot, so enabling the boot receiver lets the chain be
            // rebuilt after a restart. DONT_KILL_APP keeps the running process alive through the
            // change.
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Works from any instance. When alarmIntent was not kept, a PendingIntent is rebuilt with the
     * same target class and request code 1009. AlarmManager.cancel matches intents while ignoring
     * extras and flags, so it removes the alarm setAlarm armed.
     */
    public void cancelAlarm(Context context) {
        if (alarmMgr == null) alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmMgr != null) {
            if (alarmIntent == null) {
                Intent intent = new Intent(context, SyamLunJeuDays.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    alarmIntent = PendingIntent.getBroadcast(context, 1009, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
                }  else {
                    alarmIntent = PendingIntent.getBroadcast(context, 1009, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                }
            }

            alarmMgr.cancel(alarmIntent);
        }

        ComponentName receiver = new ComponentName(context, SyamLunBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }


    /**
     * Maps a name to an index by its first letter, ignoring case: f 0, d 1, a 2, m 3, i 4,
     * anything else -1. The name must not be empty, or charAt(0) throws.
     */
    private int getPrayerIndexFromName(String name) {
        char chr = name.toLowerCase().charAt(0);
        switch (chr) {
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
        }
        return -1;
    }

    /**
     * Builds the per-mosque preference key by filling mosqIndex into a "%d" pattern through
     * AppSettings.getKeyFor. An index outside 0 to 4 gives null.
     */
    private String getPrayerKeyFromIndex(AppSettings appSettings, int index, int mosqIndex) {
        switch (index) {
            case 0:
                return appSettings.getKeyFor("is_fajr_alarm_set_for_%d", mosqIndex);
            case 1:
                return appSettings.getKeyFor("is_dhuhr_alarm_set_for_%d", mosqIndex);
            case 2:
                return appSettings.getKeyFor("is_asr_alarm_set_for_%d", mosqIndex);
            case 3:
                return appSettings.getKeyFor("is_maghrib_alarm_set_for_%d", mosqIndex);
            case 4:
                return appSettings.getKeyFor("is_isha_alarm_set_for_%d", mosqIndex);
        }
        return null;
    }

    /**
     * Returns the localized prayer name for indices 0 to 4, and null otherwise.
     */
    private String getPrayerNameFromIndex(Context context, int index) {
        switch (index) {
            case 0:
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

    /**
     * Returns false for sunrise and sunset. Any other name whose first letter maps to no index
     * counts as enabled through the default branch, so only the five mapped prayers are checked
     * against AppSetting2.
     */
    private boolean isAlarmEnabledForPrayer(AppSetting2 appSettings, String prayerName, int mosqIndex) {
        // check if alarm is set for prayer
        boolean isAlarmSetForPrayer;
        if (prayerName.equalsIgnoreCase("sunrise") || prayerName.equalsIgnoreCase("sunset"))
            return false;

        int prayerIndex = getPrayerIndexFromName(prayerName);
        switch (prayerIndex) {
            case 0: isAlarmSetForPrayer = appSettings.isFajrSetFor(); break;
            case 1: isAlarmSetForPrayer = appSettings.isDuhrSetFor(); break;
            case 2: isAlarmSetForPrayer = appSettings.isAsrSetFor(); break;
            case 3: isAlarmSetForPrayer = appSettings.isMaghribSetFor(); break;
            case 4: isAlarmSetForPrayer = appSettings.isAishSetFor(); break;
            default: isAlarmSetForPrayer = true;
        }
        return isAlarmSetForPrayer;
    }

    /**
     * Sets the time of day on the given Calendar from an "hours:minutes" string and returns the
     * same object with its date unchanged. The hour is read as HOUR_OF_DAY, 0 to 23; for example
     * "15:20" gives 15:20:00.000. A non-numeric part throws NumberFormatException, and a string
     * with no colon throws ArrayIndexOutOfBoundsException.
     */
    private Calendar getCalendarFromPrayerTime(Calendar cal, String prayerTime) {
        String[] time = prayerTime.split(":");
        cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time[0]));
        cal.set(Calendar.MINUTE, Integer.valueOf(time[1]));
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
}
