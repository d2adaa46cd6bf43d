/*
 * Arms and fires a daily misbaha reminder at the hour and minute stored in MisbahaPrefs, with its
 * own preference class, extras, request code and boot receiver. setAlarm works out the next
 * occurrence of the stored time, registers a broadcast back to this class and enables
 * MisbahaBootReceiver. While the MisbahaPrefs switch is on, onReceive passes the extras on through
 * MisbahaSchedulingService.enqueueWork and re-arms for the next day. cancelAlarm removes the alarm
 * and disables the boot receiver. Because the system makes a new receiver instance per broadcast,
 * the alarmMgr and alarmIntent fields persist only across calls on one instance.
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

public class MisbahaAlarmReceiver extends BroadcastReceiver {
    private Context currentContext;
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;


    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        currentContext = context;
        // For alarms armed by setAlarm only appname_misbaha is set, so v_text is null unless the
        // sender supplied textbody_misbaha.
        String v_appname = intent.getStringExtra("appname_misbaha");
        String v_text = intent.getStringExtra("textbody_misbaha");
        MisbahaPrefs prefs = new MisbahaPrefs(context);
        boolean alarmOn = prefs.isAlarmSetFor();

        // With the switch off the alarm is not re-armed, so no further reminder fires until
        // setAlarm is called again.
        if (alarmOn) {

            Intent serviceIntent = new Intent(context, MatinDikrSchedulingService.class);
            serviceIntent.putExtra("appname_misbaha", v_appname);
            serviceIntent.putExtra("textbody_misbaha", v_text);
            MisbahaSchedulingService.enqueueWork(context, serviceIntent);

            // At firing time the clock is at or past today's slot, so setAlarm moves the target to
            // tomorrow; e.g. a 21:00 setting that fires at 21:00:00.300 schedules 21:00 on the
            // next day.
            setAlarm(context); //for repeating
        }
    }

    public void setAlarm(Context context) {
        MisbahaPrefs prefs = new MisbahaPrefs(context);

        int notificationCount;
        SharedPreferences countPrefs = context.getSharedPreferences("notification_count", Context.MODE_PRIVATE);
        notificationCount = countPrefs.getInt("notification_count", 0);

        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, MisbahaAlarmReceiver.class);

        final Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setTimeInMillis(System.currentTimeMillis());

        // Example with a stored 21:00: at 20:15 today's 21:00 is kept; at 22:40 it is before now
        // and moves to 21:00 tomorrow. If now equals the target to the millisecond, neither branch
        // below changes it.
        Calendar cal2 = Calendar.getInstance();
        cal2.set(Calendar.HOUR_OF_DAY, prefs.getHour());
        cal2.set(Calendar.MINUTE, prefs.getMinutes());
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 0);

        Log.e("calendar= ", " at " + cal2);

        boolean eventNotHappenedYet = false;

        if (cal2.after(cal)) {
            Log.e("Next Alarm= ", " at " + cal2);
            eventNotHappenedYet = true;
        }
        if (!eventNotHappenedYet && cal2.before(cal)) {
            // time already passed today, schedule for tomorrow
            cal2.add(Calendar.DAY_OF_YEAR, 1);
            Log.e("Next Day Alarm= ", " at " + cal2);
        }
        String m_appname = context.getResources().getString(R.string.misbaha);
        Log.d("Subject Int++= ", " " + notificationCount);
        intent.putExtra("appname_misbaha", m_appname);

        // The PendingIntent targets MisbahaAlarmReceiver, so it never matches the morning
        // receiver's alarm even if the two ALARM_ID values are equal. FLAG_UPDATE_CURRENT with
        // MisbahaPrefs.ALARM_ID makes re-arming replace this receiver's earlier alarm, and Android
        // 12 and above require the mutability flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmIntent = PendingIntent.getBroadcast(context, MisbahaPrefs.ALARM_ID, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            alarmIntent = PendingIntent.getBroadcast(context, MisbahaPrefs.ALARM_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Above LOLLIPOP_MR1 means API 23 and up, where the AllowWhileIdle variants let the alarm
        // fire during Doze.
        if (VERSION.SDK_INT > VERSION_CODES.LOLLIPOP_MR1) {
            if (VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Log.e("SDK version", "" + Build.VERSION.SDK_INT);
                // Without the exact-alarm permission on Android 12 and above, the alarm may fire
                // late.
                if (alarmMgr.canScheduleExactAlarms()) {
                    Log.e("permission", " SCHEDULE_EXACT_ALARM_PERMISSION Granted");
                    alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal2.getTimeInMillis(), alarmIntent);
                } else {
                    Log.e("permission", " SCHEDULE_EXACT_ALARM_PERMISSION not Granted");
                    alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal2.getTimeInMillis(), alarmIntent);
                }
            } else {
                alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal2.getTimeInMillis(), alarmIntent);
            }

        } else if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
            // From API 19 plain set may be batched, so setExact is used on API 19 to 22.
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, cal2.getTimeInMillis(), alarmIntent);
        } else {
            // Below API 19 set is delivered at the given time.
            alarmMgr.set(AlarmManager.RTC_WAKEUP, cal2.getTimeInMillis(), alarmIntent);
        }

        // The boot receiver is enabled only once an alarm is armed, and cancelAlarm disables it
        // again; DONT_KILL_APP keeps the process alive during the change.
        ComponentName receiver = new ComponentName(context, MisbahaBootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    public void cancelAlarm(Context context) {

        if (alarmMgr == null) {
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        if (alarmMgr != null) {
            // A fresh instance has no stored PendingIntent, so an equal one is rebuilt from the
            // same class and request code. AlarmManager.cancel matches by Intent.filterEquals,
            // which ignores extras.
            if (alarmIntent == null) {
                Intent intent = new Intent(context, MisbahaAlarmReceiver.class);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    alarmIntent = PendingIntent.getBroadcast(context, MisbahaPrefs.ALARM_ID, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
                } else {
                    alarmIntent = PendingIntent.getBroadcast(context, MisbahaPrefs.ALARM_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                }
            }
            alarmMgr.cancel(alarmIntent);

        }

        // Disable the boot receiver so that it doesn't automatically restart the alarm
        // when the device is rebooted.
        ComponentName receiver = new ComponentName(context, MisbahaBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Returns the string under surah_namex from the default shared preferences, or "0" when it is
     * absent.
     */
    public String getValue_surahname(Context context) {
        SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs1.getString("surah_namex", "0");
    }
}
