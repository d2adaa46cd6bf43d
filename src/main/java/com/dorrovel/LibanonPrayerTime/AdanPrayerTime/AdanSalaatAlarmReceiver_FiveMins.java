/*
 * Schedules and delivers a notification that comes a few minutes before the next prayer. setAlarm
 * reads the day's prayer times and picks the first reminder still ahead, or tomorrow's first one.
 * It arms one alarm back to this receiver, carrying the prayer name, the exact trigger time and an
 * inexact flag. onReceive rebuilds the localized text, drops deliveries that arrive too far from
 * the stamped time, posts the notification with optional sound and vibration, and then calls
 * setAlarm again, so each alarm arms the next. cancelAlarm stops the chain and disables the boot
 * receiver component that setAlarm enables.
 */
package com.dorrovel.LibanonPrayerTime.AdanPrayerTime;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.dorrovel.LibanonPrayerTime.AthanSetting2;
import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.QuranMP3.controllers.SharedPreferencesManager;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.GlobalConfig;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.Utils;
import com.dorrovel.LibanonPrayerTime.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

public class AdanSalaatAlarmReceiver_FiveMins extends BroadcastReceiver implements Constants {
    RemoteViews remoteViews = null;

    /**
     * Set by setAlarm and reused by cancelAlarm on the same instance; when they are still null,
     * cancelAlarm rebuilds an equivalent PendingIntent itself.
     */
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    /**
     * Used both as the builder's channel id and as the id of the channel created in
     * sendNotification2, so both refer to one channel.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "10201";
    /**
     * Passed to the builder constructor, but setChannelId later replaces it, so notifications post
     * on NOTIFICATION_CHANNEL_ID.
     */
    private final static String default_notification_channel_id = "default1";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The saved locale is applied before any getString call, so every label below is in the
        // user's chosen language; each lookup falls back to the value GlobalConfig already holds.
        SharedPreferencesManager shared = SharedPreferencesManager.getInstance(context);
        GlobalConfig.local = shared.GetStringPreferences(SharedPreferencesManager._local, GlobalConfig.local);
        GlobalConfig.lang_id = shared.GetStringPreferences(SharedPreferencesManager._lang_id, GlobalConfig.lang_id);

        Utils.updateLocal(context, GlobalConfig.local, GlobalConfig.lang_id);
        Log.e("language: ", GlobalConfig.lang_id + "");

        String timeAdanP = "";
        String timeadan;
        String pname;
        int un_Necessary_Alarm = 0;
        AppSetting2 appSetting2 = new AppSetting2(context);
        String prayerName = intent.getStringExtra("prayer_name");
        // -1 is the sentinel for a missing extra, which turns off the timing check below.
        long calendarTimeInMillis = intent.getLongExtra("MINIUS_FIVE_MIN", -1L);
        if (prayerName != null) {
            // The extra holds the localized name that setAlarm wrote, so it is matched against the
            // same string resources; an unknown or missing name leaves timeAdanP and pname empty.
            if (prayerName.equalsIgnoreCase(context.getResources().getString(R.string.fajr))) {
                timeAdanP = context.getResources().getString(R.string.to_adan, context.getResources().getString(R.string.fajr_arab));
                pname = context.getResources().getString(R.string.fajr_arab);
            } else if (prayerName.equalsIgnoreCase(context.getResources().getString(R.string.dhuhr))) {
                timeAdanP = context.getResources().getString(R.string.to_adan, context.getResources().getString(R.string.dhuhr_arab));
                pname = context.getResources().getString(R.string.dhuhr_arab);
            } else if (prayerName.equalsIgnoreCase(context.getResources().getString(R.string.asr))) {
                timeAdanP = context.getResources().getString(R.string.to_adan, context.getResources().getString(R.string.asr_arab));
                pname = context.getResources().getString(R.string.asr_arab);
            } else if (prayerName.equalsIgnoreCase(context.getResources().getString(R.string.maghrib))) {
                timeAdanP = context.getResources().getString(R.string.to_adan, context.getResources().getString(R.string.maghrib_arab));
                pname = context.getResources().getString(R.string.maghrib_arab);
            } else if (prayerName.equalsIgnoreCase(context.getResources().getString(R.string.isha))) {
                timeAdanP = context.getResources().getString(R.string.to_adan, context.getResources().getString(R.string.isha_arab));
                pname = context.getResources().getString(R.string.isha_arab);
            } else {
                pname = "";
            }
        } else {
            pname = "";
        }
        // an alarm fired far away from its scheduled time is not notified
        if ((calendarTimeInMillis != -1L)) {
            // Extra is the trigger time stamped by setAlarm; a delivery more than 5 s (5000 ms)
            // off it, or more than an hour for an alarm armed inexactly, e.g. a late or replayed
            // broadcast, is marked unnecessary and not notified. When the extra is missing (-1)
            // the flag stays 0 and the notification is always sent.
            if (Math.abs(System.currentTimeMillis() - calendarTimeInMillis) > (intent.getBooleanExtra("inexact", false) ? AlarmManager.INTERVAL_HOUR : 5000L)) {
                un_Necessary_Alarm = 1;
            } else {
                un_Necessary_Alarm = 0;
            }

        }
        // When none of the three lead-time settings is on, nothing is posted and no next alarm is
        // armed, so the chain stops here. When a delivery is skipped as unnecessary, setAlarm
        // still runs, so the chain continues.
        if (appSetting2.isFiftyMin() || appSetting2.isFiveMin() || appSetting2.isTenMin()){
            if (un_Necessary_Alarm == 0) {
                timeadan = context.getResources().getString(R.string.moinsde);
                Log.d("Alarm", "Five Minutes ");
                // The label follows the same priority as setAlarm's lead: five, then ten, then
                // fifteen minutes. Inside this branch one of them is true, so the null arm is
                // never taken.
                sendNotification2(context,
                        timeAdanP, (appSetting2.isFiveMin()) ? context.getResources().getString(R.string.five_min) :
                                (appSetting2.isTenMin()) ? context.getResources().getString(R.string.ten_min) :
                                        (appSetting2.isFiftyMin()) ? context.getResources().getString(R.string.fifty_min) : null, timeadan, pname);
            }
            setAlarm(context);
        }

    }

    /**
     * Recomputes the next reminder from the current clock rather than from the alarm that just
     * fired. A late or repeated call therefore schedules the same next prayer and does not skip
     * one.
     */
    public void setAlarm(Context context) {
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AdanSalaatAlarmReceiver_FiveMins.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // getting current date time to calculate next valid alarm time
        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        now.setTimeInMillis(System.currentTimeMillis());

        Calendar alarmTime = Calendar.getInstance(TimeZone.getDefault());
        alarmTime.setTimeInMillis(System.currentTimeMillis());
        AppSetting2 appSetting2 = new AppSetting2(context);
        // Values are parsed below as "hour:minute". The map's iteration order decides which prayer
        // counts as first.
        final LinkedHashMap<String, String> prayerTimeMap = PrayTime.getPrayerTimes(context, 0, 0);
        Log.d("SalatReciever prayer", " " + prayerTimeMap);
        List<String> prayerList = new ArrayList<String>(prayerTimeMap.keySet());

        boolean isFound = false;
        String prayerName = null;
        // The lead time is subtracted before each comparison with now, so at the reminder time
        // the next prayer's reminder is chosen, not the same moment again. Same order as
        // onReceive's label: five, then ten, then fifteen ("fifty") minutes.
        final int leadMinutes = appSetting2.isFiveMin() ? 5 : appSetting2.isTenMin() ? 10 : appSetting2.isFiftyMin() ? 15 : 0;

        // Example with a 5-minute lead, Dhuhr 12:00, Asr 15:30 and now 13:00. Dhuhr's reminder at
        // 11:55 is not after now, so it is passed over. Asr's reminder at 15:25 is after now, so
        // Asr is chosen.
        for (String prayer : prayerList) {
            if (prayer.equalsIgnoreCase("sunrise") || prayer.equalsIgnoreCase("sunset")) {
                continue;
            }
            prayerName = prayer;
            String timeForPrayer = prayerTimeMap.get(prayerName);
            // The same Calendar is mutated and returned. Only the hour, minute, second and
            // millisecond are set, so the date stays today.
            alarmTime = getCalendarFromPrayerTime(alarmTime, timeForPrayer);
            alarmTime.add(Calendar.MINUTE, -leadMinutes);
            if (alarmTime.after(now)) {

                isFound = true;
                break;
            }
        }
        // Every reminder today has passed. The first prayer whose reminder is before now, usually
        // the first in map order, is moved to tomorrow. For example, at 21:00 with Fajr at 04:30
        // and a 5-minute lead, the alarm is set for tomorrow at 04:25.
        if (!isFound) {
            for (String prayer : prayerList) {
                if (prayer.equalsIgnoreCase("sunrise") || prayer.equalsIgnoreCase("sunset")) {
                    continue;
                }
                prayerName = prayer;
                String timeForPrayer = prayerTimeMap.get(prayerName);
                alarmTime = getCalendarFromPrayerTime(alarmTime, timeForPrayer);
                alarmTime.add(Calendar.MINUTE, -leadMinutes);
                if (alarmTime.before(now)) {
                    alarmTime.add(Calendar.DAY_OF_YEAR, 1);
                    isFound = true;
                    break;
                }
            }
        }
        // Reached when no reminder is strictly before or after now, for example when the map is
        // empty or holds only sunrise and sunset.
        if (!isFound) {
            Log.d("something went ", " wrong, abort!");
            return;
        }

        Log.e("Minus Five Min", "Alarm before Adan= " + alarmTime.get(Calendar.MINUTE));

        // The map key is turned into the localized name by its first letter, the form onReceive
        // compares against. An unrecognized key yields a null extra.
        intent.putExtra("prayer_name", getPrayerNameFromIndex(context, getPrayerIndexFromName(prayerName)));
        // Must carry the exact trigger time, since onReceive drops deliveries more than 5 s away
        // from it (an hour when the alarm is inexact).
        intent.putExtra("MINIUS_FIVE_MIN", alarmTime.getTimeInMillis());
        // Without the exact-alarm permission the alarm below is inexact.
        intent.putExtra("inexact", Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmMgr.canScheduleExactAlarms());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 1009 with FLAG_UPDATE_CURRENT replaces any pending reminder for this
            // receiver, because extras don't count when PendingIntents are matched. Only one
            // reminder is ever pending. FLAG_IMMUTABLE is required from API 31 on.
            alarmIntent = PendingIntent.getBroadcast(context, 1009, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            alarmIntent = PendingIntent.getBroadcast(context, 1009, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // API 23 and up use the allow-while-idle variants so the alarm fires in Doze. API 21–22
        // use an alarm clock, API 19–20 use setExact, and older versions use plain set.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Log.e("SDK version", "" + Build.VERSION.SDK_INT);
                // From Android 12, without exact-alarm permission the inexact variant is used,
                // which may fire up to an hour late; onReceive allows for that.
                if (alarmMgr.canScheduleExactAlarms()) {
                    Log.e("permission", " SCHEDULE_EXACT_ALARM_PERMISSION Granted");
                    alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), alarmIntent);
                } else {
                    Log.e("permission", " SCHEDULE_EXACT_ALARM_PERMISSION not Granted");
                    alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), alarmIntent);
                }
            } else {
                alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), alarmIntent);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmMgr.setAlarmClock(new AlarmManager.AlarmClockInfo(alarmTime.getTimeInMillis(), alarmIntent), alarmIntent);
            Log.e("call alarmClock", "adan ");
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), alarmIntent);
        } else {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), alarmIntent);
        }
        // Enabled whenever an alarm is armed and disabled in cancelAlarm, with DONT_KILL_APP so
        // the running process isn't stopped.
        ComponentName receiver = new ComponentName(context, AdanSalaatBootReceiver_FiveMins.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Builds a PendingIntent with the same request code and target component as setAlarm, so
     * AlarmManager.cancel matches the scheduled reminder whatever extras it carried.
     */
    public void cancelAlarm(Context context) {
        if (alarmMgr == null) {
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        if (alarmMgr != null) {
            if (null == alarmIntent) {
                Intent receiverIntent = new Intent(context, AdanSalaatAlarmReceiver_FiveMins.class);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    alarmIntent = PendingIntent.getBroadcast(context, 1009, receiverIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    alarmIntent = PendingIntent.getBroadcast(context, 1009, receiverIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT);
                }
            }
            alarmMgr.cancel(alarmIntent);
        }
        ComponentName receiver = new ComponentName(context, AdanSalaatBootReceiver_FiveMins.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Uses only the first letter, lower-cased. For example, "Maghrib" gives 3, while "sunrise"
     * gives -1. An empty name throws StringIndexOutOfBoundsException.
     */
    private int getPrayerIndexFromName(String prayerName) {
        switch (prayerName.toLowerCase().charAt(0)) {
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
     * Passes the per-prayer key pattern and triggerIndex to appSettings.getKeyFor; returns null
     * for an alarmIndex outside 0–4.
     */
    private String getPrayerKeyFromIndex(AppSettings appSettings,
                                         int alarmIndex,
                                         int triggerIndex) {
        switch (alarmIndex) {
            case 0:
                return appSettings.getKeyFor("is_fajr_alarm_set_for_%d", triggerIndex);
            case 1:
                return appSettings.getKeyFor("is_dhuhr_alarm_set_for_%d", triggerIndex);
            case 2:
                return appSettings.getKeyFor("is_asr_alarm_set_for_%d", triggerIndex);
            case 3:
                return appSettings.getKeyFor("is_maghrib_alarm_set_for_%d", triggerIndex);
            case 4:
                return appSettings.getKeyFor("is_isha_alarm_set_for_%d", triggerIndex);
        }
        return null;
    }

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
     * Sunrise and sunset are always off. The five prayers read their own setting, and any other
     * name counts as enabled. alarmIndex plays no part in the result.
     */
    private boolean isAlarmEnabledForPrayer(AppSetting2 appSettings,
                                            String prayerName, int alarmIndex) {
        if (prayerName.equalsIgnoreCase("sunrise") || prayerName.equalsIgnoreCase("sunset")) {
            return false;
        }
        switch (getPrayerIndexFromName(prayerName)) {
            case 0:
                return appSettings.isFajrSetFor();
            case 1:
                return appSettings.isDuhrSetFor();
            case 2:
                return appSettings.isAsrSetFor();
            case 3:
                return appSettings.isMaghribSetFor();
            case 4:
                return appSettings.isAishSetFor();
        }
        return true;
    }

    /**
     * Expects "HH:mm" and throws NumberFormatException on non-numeric parts. For example, "15:30"
     * becomes 15:30:00.000 on the calendar's current date.
     */
    private Calendar getCalendarFromPrayerTime(Calendar alarmTime, String timeForPrayer) {
        String[] hourMinute = timeForPrayer.split(":");
        alarmTime.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hourMinute[0]));
        alarmTime.set(Calendar.MINUTE, Integer.valueOf(hourMinute[1]));
        alarmTime.set(Calendar.SECOND, 0);
        alarmTime.set(Calendar.MILLISECOND, 0);
        return alarmTime;

    }

    /**
     * Posts the reminder, then plays the chosen sound and vibrates according to the general
     * preferences, and finally tries to bring AthanSetting2 to the front. timeAdanP, timeAdan and
     * timeadan are joined in that order, with spaces, as the body text.
     */
    @SuppressLint("NewApi")
    private void sendNotification2(final Context context, String timeAdanP, String timeAdan, String timeadan, String pname) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same Intent is used both for the notification tap and for the direct startActivity
        // at the end.
        @SuppressLint({"NotificationTrampoline", "UnspecifiedImmutableFlag"}) Intent intent = new Intent(context, AthanSetting2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, default_notification_channel_id)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(activity)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentText(" " + timeAdanP + " " + timeAdan + " " + timeadan + " ")
                .setContentTitle(context.getResources().getString(R.string.prayer_name) + " " + pname)
                .setChannelId(NOTIFICATION_CHANNEL_ID);
        // Creating a channel whose id already exists does not reset its importance or sound, so
        // the settings made here take effect only the first time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
            // Configure the notification channel.
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // The channel stays silent because the sound is played separately through MediaPlayer
            // below.
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        final GeneralPrefs generalPrefs = new GeneralPrefs(context);
        AppSetting2 appSettings = new AppSetting2(context);
        if (generalPrefs.isJustSound() || generalPrefs.isVibratorSound()) {
            Uri alarmSound;
            // An empty saved ringtone URI falls back to the system's default notification sound.
            if (!appSettings.getRingtoneSelectUri().equalsIgnoreCase("")) {
                alarmSound = Uri.parse(appSettings.getRingtoneSelectUri());
            } else {
                alarmSound = RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            try {
                // MediaPlayer.create returns null when the URI can't be played. The resulting
                // exception is caught and only logged, so the notification is still posted.
                MediaPlayer player = MediaPlayer.create(context, alarmSound);
                // The player releases itself once playback ends, since no other code holds a
                // reference to it.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();

                    }
                });
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (generalPrefs.isJustVibrator() || generalPrefs.isVibratorSound()) {
            final Vibrator vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // One 2000 ms vibration at default strength; before API 26, the duration-only call
                // is used.
                vibe.vibrate(VibrationEffect.createOneShot(2000, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibe.vibrate(2000);
            }
        }
        // The fixed id 79 means each new reminder replaces the previous one instead of stacking
        // up.
        notificationManager.notify(79, notificationBuilder.build());
        // On API 34 and up, the activity is started only when full-screen intents are allowed; on
        // earlier versions it is always started.
        if (Build.VERSION.SDK_INT >= 34) {//Build.VERSION_CODES.UPSIDE_DOWN_CAKE
            if (notificationManager.canUseFullScreenIntent()) {
                context.startActivity(intent);
            }
        } else {
            context.startActivity(intent);
        }
    }
}
