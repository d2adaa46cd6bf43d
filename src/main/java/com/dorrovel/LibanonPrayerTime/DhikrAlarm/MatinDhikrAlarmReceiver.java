/*
 * Arms and fires a daily morning-dhikr alarm at the hour and minute stored in Prefs. setAlarm
 * works out the next occurrence of that time, registers a broadcast back to this receiver with
 * AlarmManager and enables MatinDhikrBootReceiver. When the alarm fires, onReceive checks the
 * Prefs switch, hands the notification work to MatinDikrSchedulingService and calls setAlarm
 * again, so each firing arms the next day. cancelAlarm removes the pending alarm and disables the
 * boot receiver. The system creates a new receiver instance for each broadcast, so the alarmMgr
 * and alarmIntent fields carry over only between calls made on the same instance.
 */
package com.dorrovel.LibanonPrayerTime.DhikrAlarm;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.R;

import java.util.Calendar;
import java.util.TimeZone;

public class MatinDhikrAlarmReceiver extends BroadcastReceiver {
    private Context currentContext;
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;


    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        currentContext = context;
        // For alarms armed by setAlarm only appname_matin is put on the intent, so v_text is null
        // here unless the sender added textbody_matin.
        String v_appname = intent.getStringExtra("appname_matin");
        String v_text = intent.getStringExtra("textbody_matin");
        Prefs prefs = new Prefs(context);
        boolean alarmOn = prefs.isAlarmSetFor();

        // With the Prefs switch off the alarm is not re-armed, so the daily chain stops after this
        // firing until setAlarm is called again.
        if (alarmOn) {

            Intent serviceIntent = new Intent(context, MatinDikrSchedulingService.class);
            serviceIntent.putExtra("appname_matin", v_appname);
            serviceIntent.putExtra("textbody_matin", v_text);
            MatinDikrSchedulingService.enqueueWork(context, serviceIntent);

            // At firing time the clock is at or past today's slot, so setAlarm moves the target to
            // tomorrow; e.g. a 06:30 setting that fires at 06:30:00.200 schedules 06:30 on the
            // next day.
            setAlarm(context); //for repeating
        }
    }

    public void setAlarm(Context context) {
        Prefs prefs = new Prefs(context);

        int notificationCount;
        SharedPreferences countPrefs = context.getSharedPreferences("notification_count", Context.MODE_PRIVATE);
        notificationCount = countPrefs.getInt("notification_count", 0);

        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, MatinDhikrAlarmReceiver.class);

        // cal holds the current instant; cal2 keeps today's date but takes the stored hour and
        // minute, with seconds and milliseconds zeroed.
        final Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setTimeInMillis(System.currentTimeMillis());

        Calendar cal2 = Calendar.getInstance();
        cal2.set(Calendar.HOUR_OF_DAY, prefs.getHour());
        cal2.set(Calendar.MINUTE, prefs.getMinutes());
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 0);

        Log.e("calendar= ", " at " + cal2);

        // Example with a stored 06:30: at 05:10 cal2 is after now and stays today; at 07:00 cal2
        // is before now and the add below moves it to 06:30 tomorrow, with Calendar.add rolling
        // the month and year as needed. If now equals cal2 to the millisecond, neither branch runs
        // and the time is left as it is.
        boolean eventNotHappenedYet = false;

        if (cal2.after(cal)) {
            Log.e("Next dikr matin Alarm= ", " at " + cal2);
            eventNotHappenedYet = true;
        }
        if (!eventNotHappenedYet && cal2.before(cal)) {
            // time already passed today, schedule for tomorrow
            cal2.add(Calendar.DAY_OF_YEAR, 1);
            Log.e("Next matin Day Alarm= ", " at " + cal2);
        }
        String m_appname = context.getResources().getString(R.string.dikr_matin);
        Log.d("Subject Int++= ", " " + notificationCount);
        intent.putExtra("appname_matin", m_appname);

        // Android 12 and above reject a PendingIntent that declares neither FLAG_MUTABLE nor
        // FLAG_IMMUTABLE. FLAG_UPDATE_CURRENT with the fixed request code Prefs.ALARM_ID reuses
        // one PendingIntent for this receiver, so arming again replaces the earlier alarm instead
        // of adding a second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmIntent = PendingIntent.getBroadcast(context, Prefs.ALARM_ID, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            alarmIntent = PendingIntent.getBroadcast(context, Prefs.ALARM_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // From Android 12 an exact alarm needs the exact-alarm permission; without it the inexact
        // setAndAllowWhileIdle is used, so delivery may be deferred.
        if (VERSION.SDK_INT > VERSION_CODES.LOLLIPOP_MR1) {
            if (VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Log.e("SDK version", "" + Build.VERSION.SDK_INT);
                if (alarmMgr.canScheduleExactAlarms()) {
                    Log.e("permission", " SCHEDULE_EXACT_ALARM_PERMISSION Granted");
                    alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal2.getTimeInMillis(), alarmIntent);
                } else {
                    Log.e("permission", " SCHEDULE_EXACT_ALARM_PERMISSION not Granted");
                    alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal2.getTimeInMillis(), alarmIntent);
                }
            } else {
                // On API 23 to 30 exact alarms need no permission; the AllowWhileIdle variant lets
                // the alarm fire while the device is in Doze.
                alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal2.getTimeInMillis(), alarmIntent);

            }

        } else if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
            // From API 19 plain set may be batched, so setExact keeps the stored minute on API 19
            // to 22.
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, cal2.getTimeInMillis(), alarmIntent);
        } else {
            // Below API 19 set is delivered at the given time.
            alarmMgr.set(AlarmManager.RTC_WAKEUP, cal2.getTimeInMillis(), alarmIntent);
        }

        // The boot receiver is enabled only once an alarm is armed; cancelAlarm disables it again.
        // DONT_KILL_APP keeps the app process running while the component state changes.
        ComponentName receiver = new ComponentName(context, MatinDhikrBootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    public void cancelAlarm(Context context) {

        if (alarmMgr == null) {
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        if (alarmMgr != null) {
            // On a fresh receiver instance alarmIntent is null, so a PendingIntent with the same
            // target class and request code is rebuilt. AlarmManager.cancel matches alarms by
            // Intent.filterEquals, which ignores extras, so the missing appname_matin extra does
            // not prevent the match.
            if (alarmIntent == null) {
                Intent intent = new Intent(context, MatinDhikrAlarmReceiver.class);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    alarmIntent = PendingIntent.getBroadcast(context, Prefs.ALARM_ID, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
                } else {
                    alarmIntent = PendingIntent.getBroadcast(context, Prefs.ALARM_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                }
            }
            alarmMgr.cancel(alarmIntent);

        }

        // Disable the boot receiver so that it doesn't automatically restart the alarm
        // when the device is rebooted.
        ComponentName receiver = new ComponentName(context, MatinDhikrBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Reads the default shared preferences and returns the string under surah_namex, or "0" when
     * none was ever stored.
     */
    public String getValue_surahname(Context context) {
        SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs1.getString("surah_namex", "0");
    }
}
