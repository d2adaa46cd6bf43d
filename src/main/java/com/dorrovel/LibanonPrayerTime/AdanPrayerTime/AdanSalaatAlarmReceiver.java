/*
 * Handles each prayer alarm broadcast and arms the next one, so every delivery continues a chain
 * on one PendingIntent (request code 1009) aimed back at this receiver. onReceive reads the
 * prayer_name, prayer_time and inexact extras that setAlarm stored and skips a stale delivery.
 * Otherwise it either posts a notification that plays the adhan and opens AzanAlarmActivityIntent,
 * or hands the prayer to AdanSalaatSchedulingService. setAlarm walks the times from PrayTime,
 * picks the first enabled prayer still ahead today or else the first enabled one tomorrow, and
 * enables AdanSalaatBootReceiver; cancelAlarm undoes both. sendNotification reads the context and
 * prayerName fields that onReceive sets, so onReceive must run first on an instance.
 */
package com.dorrovel.LibanonPrayerTime.AdanPrayerTime;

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
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.CityPrefs;
import com.dorrovel.LibanonPrayerTime.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

public class AdanSalaatAlarmReceiver extends BroadcastReceiver implements Constants {
    public static final String TAG = "Scheduling Demo";
    public static final String NOTIFICATION_CHANNEL_ID = "102201";
    static final int JOB_ID = 1000;
    private static final String default_notification_channel_id = "default1";
    Handler hand = new Handler();
    /**
     * Set by onReceive and switched to "friday" for the Friday adhan. sendNotification reads it
     * for the activity extra and for the player.
     */
    String prayerName = null;
    /**
     * Filled by setAlarm. cancelAlarm reuses these on the same instance and rebuilds them when
     * they are null.
     */
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    private NotificationManager mNotificationManager;
    /**
     * Context of the broadcast being handled. sendNotification uses it in place of a parameter.
     */
    private Context c;
    private AppSetting2 setting2;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.c = context;
        Calendar today = Calendar.getInstance();
        setting2 = new AppSetting2(context);
        AppSettings settings = AppSettings.getInstance(context);

        prayerName = intent.getStringExtra("prayer_name");
        long prayerTimeInMs = intent.getLongExtra("prayer_time", -1);
        Log.d("testRecieved", " " + prayerName);
        final boolean wrongPrayerTime;
        // An intent without prayer_time reads as -1, and such a delivery is never treated as
        // stale.
        if (prayerTimeInMs == -1) {
            wrongPrayerTime = false;
        } else {
            final long currentTimeMs = System.currentTimeMillis();
            // An alarm delivered more than 60 s away from its target (e.g. 12:00:00 target
            // received at 12:01:30), or more than an hour for one armed inexactly, is treated as
            // stale: nothing plays, only the next alarm is set.
            if (Math.abs(currentTimeMs - prayerTimeInMs) > (intent.getBooleanExtra("inexact", false) ? AlarmManager.INTERVAL_HOUR : 60000)) {
                wrongPrayerTime = true;
            } else {
                wrongPrayerTime = false;
            }
        }

        String prayerNameArabic = "";
        // Maps the localized name that setAlarm stored (the R.string.fajr text and so on) to its
        // Arabic text, compared ignoring case. A name that matches none of these leaves an empty
        // string in the title and in the service extra.
        if (prayerName != null) {
            if (prayerName.equalsIgnoreCase(c.getString(R.string.fajr))) {
                prayerNameArabic = c.getResources().getString(R.string.fajr_arab);
            } else if (prayerName.equalsIgnoreCase(c.getString(R.string.dhuhr))) {
                prayerNameArabic = c.getResources().getString(R.string.dhuhr_arab);
            } else if (prayerName.equalsIgnoreCase(c.getString(R.string.asr))) {
                prayerNameArabic = c.getResources().getString(R.string.asr_arab);
            } else if (prayerName.equalsIgnoreCase(c.getString(R.string.maghrib))) {
                prayerNameArabic = c.getResources().getString(R.string.maghrib_arab);
            } else if (prayerName.equalsIgnoreCase(c.getString(R.string.isha))) {
                prayerNameArabic = c.getResources().getString(R.string.isha_arab);
            } else if (prayerName.equalsIgnoreCase("friday")) {
                prayerNameArabic = c.getResources().getString(R.string.dhuhr_friday);

            }
        }
        // The title shows the moment this broadcast is handled, not prayer_time.
        final Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setTimeInMillis(System.currentTimeMillis());
        final String timeFormat;
        // %1$s is the Arabic name and %2$ the calendar. At 13:05 the 24 h form gives "13:05 name"
        // and the 12 h form "1:05 pm name".
        if (settings.getTimeFormatFor(0) == 0) {
            timeFormat = "%2$tk:%2$tM %1$s"; // 24 h
        } else {
            timeFormat = "%2$tl:%2$tM %2$tp %1$s"; // 12 h
        }
        CityPrefs cityPrefs=new CityPrefs(context);
        String city= cityPrefs.getCityName();
        // Check if "Friday Adan" is applicable.
        if (today.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY && setting2.isFridayAdan() &&
                prayerName.equalsIgnoreCase("Dhuhr")) {
            Log.d("friday duhr adan", " " + prayerName);
            // The service and the player get "friday", so the Friday mute and name apply.
            prayerName = "friday";
            if (!wrongPrayerTime) {
                // The service gets the Arabic name under prayer_name and the internal name, here
                // "friday", under prayer_name2.
                final Intent serviceIntent = new Intent(context, AdanSalaatSchedulingService.class);
                serviceIntent.putExtra("prayer_name", prayerNameArabic);
                serviceIntent.putExtra("prayer_name2", prayerName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    // When the app is not exempt from battery optimization, this receiver
                    // notifies, plays the adhan and opens the screen itself. When it is exempt,
                    // the foreground service does the work.
                    if(!isBatteryOptimizationDisabled(context)) {
                        final String title = String.format(timeFormat, prayerNameArabic, cal);
                        final String body = c.getString(R.string.notification_body, prayerNameArabic) + " "
                                + c.getString(R.string.selon_ville) + " " + city;
                        sendNotification(title,body);
                        startAzanActivity(context,"friday");
                        Log.d("directNotifi", " play azan");
                    }else {
                        // A service started this way must call startForeground shortly after
                        // starting, or the system stops the app with an error.
                        context.startForegroundService(serviceIntent);
                        Log.d("batterydisabled", " startfourgroundservice");
                    }
                }else {
                    // Below Android O a background service can be started directly.
                    context.startService(serviceIntent);
                }


            }
            setAlarm(context);
        } else {
            // Check if alarm should be triggered for this prayer.
            if ((today.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY
                    || !prayerName.equalsIgnoreCase("Dhuhr"))
                    && (setting2.isFajrSetFor() || setting2.isDuhrSetFor() || setting2.isAsrSetFor() || setting2.isMaghribSetFor() || setting2.isAishSetFor())) {
                Log.d("not friday duhr adan", " " + (today.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY && setting2.isDuhrSetFor()));
                if (!wrongPrayerTime) {
                    // Do action for alarm.
                    final Intent serviceIntent = new Intent(context, AdanSalaatSchedulingService.class);
                    serviceIntent.putExtra("prayer_name", prayerNameArabic);
                    serviceIntent.putExtra("prayer_name2", prayerName);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if(!isBatteryOptimizationDisabled(context)){
                            final String title = String.format(timeFormat, prayerNameArabic, cal);
                            final String body = c.getString(R.string.notification_body, prayerNameArabic) + " "
                                    + c.getString(R.string.selon_ville) + " " + city;
                            sendNotification(title,body);
                            startAzanActivity(context,prayerName);
                            Log.d("directNotifi", " play azan");
                        }else {
                            context.startForegroundService(serviceIntent);
                            Log.d("batterydisabled", " startfourgroundservice");
                        }
                    } else {
                        context.startService(serviceIntent);
                    }
                }
            }
            // Also reached on a Friday Dhuhr with the Friday adhan off (no adhan then), so the
            // chain goes on; with every prayer off setAlarm finds nothing to arm.
            setAlarm(context);
        }

    }
    /**
     * Reports whether the app is on the battery-optimization exemption list. Below Android M,
     * where this check doesn't exist, it returns true.
     */
    public boolean isBatteryOptimizationDisabled(Context context) {
        PowerManager pm = (PowerManager)
                context.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return  pm.isIgnoringBatteryOptimizations(context.getPackageName());
        }
        return true;

    }

    private void startAzanActivity(Context context, String prayerName)
    {
        mNotificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);


        Intent in = new Intent(context, AzanAlarmActivityIntent.class);
        in.putExtra("prayer_name" , prayerName);
        // setFlags replaces every flag, so NEW_TASK must be added after it. NEW_TASK is needed
        // because the receiver's context is not an Activity.
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 34 and above the screen opens only if the app may use full-screen intents;
        // otherwise nothing is started from here.
        if (Build.VERSION.SDK_INT >= 34) {
            if (mNotificationManager.canUseFullScreenIntent()) {
                context.startActivity(in);
            }
        } else {
            context.startActivity(in);
        }
    }

    public void setAlarm(Context context) {


        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Aimed back at this receiver, so the alarm armed below calls onReceive, which then arms
        // the next one.
        Intent intent = new Intent(context, AdanSalaatAlarmReceiver.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        final Calendar today = Calendar.getInstance(TimeZone.getDefault());
        today.setTimeInMillis(System.currentTimeMillis());

        // Reused across iterations. getCalendarFromPrayerTime changes only the clock fields, so
        // the date stays today until the second loop adds a day.
        Calendar alarmTime = Calendar.getInstance(TimeZone.getDefault());
        alarmTime.setTimeInMillis(System.currentTimeMillis());
        boolean found = false;
        String nextPrayerName = null, prayerTime = null;

        AppSetting2 settings2 = new AppSetting2(context);

        // The map is insertion-ordered, so the loops take prayers in the order PrayTime added
        // them. Keys it returns for sunrise and sunset are filtered out by
        // isAlarmEnabledForPrayer.
        LinkedHashMap<String, String> prayersMap = PrayTime.getPrayerTimes(context, 0, 0);
        Log.d("SalatReciever prayer", " " + prayersMap);
        List<String> prayerNames = new ArrayList<String>(prayersMap.keySet());
        // Find the next alarm.
        for (Iterator<String> iter = prayerNames.iterator(); iter.hasNext(); ) {
            nextPrayerName = iter.next();
            if (!isAlarmEnabledForPrayer(settings2, nextPrayerName, 0)) continue;
            prayerTime = prayersMap.get(nextPrayerName);
            alarmTime = getCalendarFromPrayerTime(alarmTime, prayerTime);
            if (alarmTime.after(today)) {
                found = true;
                Log.d("Next Alarm Found= ", " " + nextPrayerName + " at " + alarmTime);
                break;
            }
        }

        // Nothing is left today. Take the first enabled prayer whose time has passed and move it
        // to tomorrow; at 23:00, Fajr at 04:30 becomes 04:30 the next day, still using today's
        // time text.
        if (!found) {
            for (Iterator<String> iter = prayerNames.iterator(); iter.hasNext(); ) {
                nextPrayerName = iter.next();
                if (!isAlarmEnabledForPrayer(settings2, nextPrayerName, 0)) continue;

                prayerTime = prayersMap.get(nextPrayerName);
                alarmTime = getCalendarFromPrayerTime(alarmTime, prayerTime);
                if (alarmTime.before(today)) {
                    alarmTime.add(Calendar.DAY_OF_YEAR, 1);
                    found = true;
                    Log.d("Next Day Alarm= ", " " + nextPrayerName + " at " + alarmTime);
                    break;
                }
            }
        }

        if (found) {
            // The map key becomes an index by its first letter and then the R.string name, which
            // is the text onReceive compares against. For example, "Dhuhr" gives 'd', which gives
            // 1 and then R.string.dhuhr.
            intent.putExtra("prayer_name", getPrayerNameFromIndex(context, getPrayerIndexFromName(nextPrayerName)));
            intent.putExtra("prayer_time", alarmTime.getTimeInMillis());
            // Without the exact-alarm permission the alarm below is inexact.
            intent.putExtra("inexact", Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmMgr.canScheduleExactAlarms());

            final int alarmType = AlarmManager.RTC_WAKEUP;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                // The same request code with FLAG_UPDATE_CURRENT means each call replaces both the
                // extras and the alarm already set, so at most one prayer alarm is pending.
                // Android 12 and above require an explicit mutability flag.
                alarmIntent = PendingIntent.getBroadcast(context, 1009, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            }else {
                 alarmIntent = PendingIntent.getBroadcast(context, 1009, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // From API 23 the AllowWhileIdle calls let the alarm fire during Doze.
            if (Build.VERSION.SDK_INT > 22) { // post lollipop
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    Log.e("SDK version", "" + Build.VERSION.SDK_INT);
                    // From Android 12 exact alarms need the user's grant. Without it an inexact
                    // while-idle alarm is used; it may fire up to an hour late, which onReceive
                    // allows for.
                    if (alarmMgr.canScheduleExactAlarms()) {
                        Log.e("permission", " SCHEDULE_EXACT_ALARM_PERMISSION Granted");
                        alarmMgr.setExactAndAllowWhileIdle(alarmType, alarmTime.getTimeInMillis(), alarmIntent);


                    } else {
                        Log.e("permission", " SCHEDULE_EXACT_ALARM_PERMISSION not Granted");
                        alarmMgr.setAndAllowWhileIdle(alarmType, alarmTime.getTimeInMillis(), alarmIntent);

                    }
                } else {
                    alarmMgr.setExactAndAllowWhileIdle(alarmType, alarmTime.getTimeInMillis(), alarmIntent);
                }

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // post kitkat

                // On API 21–22 the alarm is set as an alarm clock, with the same PendingIntent
                // also given as its show intent.
                alarmMgr.setAlarmClock(new AlarmManager.AlarmClockInfo(alarmTime.getTimeInMillis(), alarmIntent), alarmIntent);
                Log.e("call alarmClock", "adan ");

            } else if (Build.VERSION.SDK_INT > 18) { // kitkat
                alarmMgr.setExact(alarmType, alarmTime.getTimeInMillis(), alarmIntent);
            } else { // pre kitkat
                // Before API 19, set was still exact.
                alarmMgr.set(alarmType, alarmTime.getTimeInMillis(), alarmIntent);
            }

            // Enable boot receiver
            ComponentName receiver = new ComponentName(context, AdanSalaatBootReceiver.class);
            // Enabled each time an alarm is armed and disabled again by cancelAlarm. DONT_KILL_APP
            // keeps the process running through the change.
            PackageManager pm = context.getPackageManager();
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        } else {
            // With all five prayers off, no alarm is armed and the boot receiver is left as it
            // was, so the chain stops until setAlarm is called again.
            Log.d("something went ", " wrong, abort!");
        }
    }

    /**
     * When this instance never armed an alarm, it builds a PendingIntent with the same request
     * code and component. That matches the armed one, because PendingIntent matching ignores
     * extras. The boot receiver is then disabled either way.
     */
    public void cancelAlarm(Context context) {
        if (alarmMgr == null) alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmMgr != null) {
            if (alarmIntent == null) {
                Intent intent = new Intent(context, AdanSalaatAlarmReceiver.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                    alarmIntent = PendingIntent.getBroadcast(context, 1009, intent,  PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
                }else {
                    alarmIntent = PendingIntent.getBroadcast(context, 1009, intent,  PendingIntent.FLAG_CANCEL_CURRENT);
                }
            }
            alarmMgr.cancel(alarmIntent);
        }

        ComponentName receiver = new ComponentName(context, AdanSalaatBootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,   // disable
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Only the first letter counts: fajr 0, dhuhr 1, asr 2, maghrib 3, isha 4. Any other first
     * letter gives -1.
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
     * Builds the stored key for index 0–4 and the given clientId through AppSettings.getKeyFor.
     * Any other index gives null.
     */
    private String getPrayerKeyFromIndex(AppSettings settings, int index, int clientId) {
        switch (index) {
            case 0:
                return settings.getKeyFor("is_fajr_alarm_set_for_%d", clientId);
            case 1:
                return settings.getKeyFor("is_dhuhr_alarm_set_for_%d", clientId);
            case 2:
                return settings.getKeyFor("is_asr_alarm_set_for_%d", clientId);
            case 3:
                return settings.getKeyFor("is_maghrib_alarm_set_for_%d", clientId);
            case 4:
                return settings.getKeyFor("is_isha_alarm_set_for_%d", clientId);
        }
        return null;
    }

    /**
     * Turns an index back into the localized name, the reverse of getPrayerIndexFromName. An index
     * outside 0–4 gives null.
     */
    private String getPrayerNameFromIndex(Context c, int index) {
        switch (index) {
            case 0:
                return c.getResources().getString(R.string.fajr);
            case 1:
                return c.getResources().getString(R.string.dhuhr);
            case 2:
                return c.getResources().getString(R.string.asr);
            case 3:
                return c.getResources().getString(R.string.maghrib);
            case 4:
                return c.getResources().getString(R.string.isha);
        }
        return null;
    }

    /**
     * Sunrise and sunset are never alarmed. A name whose index is -1 matches no case and keeps the
     * starting value of true.
     */
    private boolean isAlarmEnabledForPrayer(AppSetting2 appSetting2, String prayerName, int alarmIndex) {
        boolean isEnabled = true;
        if (prayerName.equalsIgnoreCase("sunrise") || prayerName.equalsIgnoreCase("sunset"))
            return false;
        switch (getPrayerIndexFromName(prayerName)) {
            case 0:
                isEnabled = appSetting2.isFajrSetFor();
                break;
            case 1:
                isEnabled = appSetting2.isDuhrSetFor();
                break;
            case 2:
                isEnabled = appSetting2.isAsrSetFor();
                break;
            case 3:
                isEnabled = appSetting2.isMaghribSetFor();
                break;
            case 4:
                isEnabled = appSetting2.isAishSetFor();
                break;
        }
        return isEnabled;
    }

    /**
     * Sets only the hour and minute from text such as "04:35" (hour 4, minute 35), zeroes seconds
     * and milliseconds, and keeps the calendar's date. It changes and returns the same object.
     * Text without a colon, or with characters after the minutes such as "4:35 am", throws.
     */
    private Calendar getCalendarFromPrayerTime(Calendar alarmTime, String prayerTime) {
        String[] timeSplit = prayerTime.split(":");
        alarmTime.set(Calendar.HOUR_OF_DAY, Integer.valueOf(timeSplit[0]));
        alarmTime.set(Calendar.MINUTE, Integer.valueOf(timeSplit[1]));
        alarmTime.set(Calendar.SECOND, 0);
        alarmTime.set(Calendar.MILLISECOND, 0);
        return alarmTime;
    }

    private void sendNotification(String title, String body) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(c);
        // Clears any notification left under id 79 before this one is posted under id 5.
        notificationManager.cancel(79);
        mNotificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);

        // Used for the notification tap, for the full-screen intent and for the direct start at
        // the end. It carries the ShowAdan action and the current prayerName.
        Intent notificationIntent = new Intent(c, AzanAlarmActivityIntent.class);
        Log.d("call RingActivity", " " + prayerName);
        notificationIntent.putExtra("prayer_name", prayerName);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.setAction("ShowAdan");
        PendingIntent contentIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 0 with FLAG_UPDATE_CURRENT keeps a single content PendingIntent whose
            // extras are refreshed to this prayer.
            contentIntent = PendingIntent.getActivity(c, 0,
                    notificationIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            contentIntent = PendingIntent.getActivity(c, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        }


        // Built with default_notification_channel_id, but the later setChannelId replaces it, so
        // the notification posts on NOTIFICATION_CHANNEL_ID.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(c, default_notification_channel_id)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(contentIntent)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setOngoing(true)
                        .setFullScreenIntent(contentIntent, true)
                        .setContentTitle(title)
                        .setAutoCancel(true)
                        .setLargeIcon(BitmapFactory.decodeResource(c.getResources(), R.mipmap.ic_launcher))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(body))
                        .setContentText(body)
                        .setChannelId(NOTIFICATION_CHANNEL_ID);
        // create notification channel for Oreo and Above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // The channel itself is silent, and the adhan sound comes from AdhanPlayer below.
            // Creating a channel that already exists does not change its sound or raise its
            // importance.
            notificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(notificationChannel);

        }

        // A single vibration pulse of 1000 ms.
        Vibrator v = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            //deprecated in API 26
            v.vibrate(1000);
        }

        mNotificationManager.notify(5, mBuilder.build());

        AppSetting2 setting2 = new AppSetting2(c);
        AdhanPlayer player = AdhanPlayer.getInstance(setting2, c);
        try {
            // A player failure is only logged: the notification, the activity launch below and
            // the next alarm in onReceive still follow.
            player.playAdhan(prayerName);
        } catch (Exception e) {
            Log.e("player error", "" + e);
        }

        // Also bring up the adhan screen directly.
        if (Build.VERSION.SDK_INT >= 34) {
            if (mNotificationManager.canUseFullScreenIntent()) {
                c.startActivity(notificationIntent);
            }
        } else {
            c.startActivity(notificationIntent);
        }

    }


}
