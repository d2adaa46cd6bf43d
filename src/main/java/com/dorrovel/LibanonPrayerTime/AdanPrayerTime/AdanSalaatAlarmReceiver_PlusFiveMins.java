/*
 * Sends a reminder a set number of minutes after each prayer time, and keeps one alarm chained to
 * the next such moment. setAlarm reads the day's prayer times and skips sunrise and sunset. It
 * picks the first time that, plus the 5, 10 or 15 minute offset chosen in AppSetting2, lies after
 * now; failing that, it moves the first passed one to tomorrow. It then arms a broadcast to this
 * receiver that carries the prayer name, the target millis and whether the alarm is inexact.
 * onReceive checks each delivery against that target, posts the notification with optional sound
 * and vibration through sendNotification2, and calls setAlarm again. cancelAlarm removes the
 * pending broadcast and disables the boot receiver that setAlarm enables.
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

public class AdanSalaatAlarmReceiver_PlusFiveMins extends BroadcastReceiver implements Constants {

    /**
     * Channel id passed to the builder constructor; setChannelId later replaces it with
     * NOTIFICATION_CHANNEL_ID, which is the channel actually created.
     */
    private static final String default_notification_channel_id = "default1" ;
    /**
     * Alarm service and pending broadcast kept from the last setAlarm so cancelAlarm can reuse
     * them; on an instance that has scheduled nothing both are null, and cancelAlarm rebuilds
     * them.
     */
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;

    RemoteViews remoteViews  = null;
    /**
     * Id of the high-importance, silent channel created in sendNotification2 and attached to every
     * notification posted here.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "10201";


    /**
     * Runs on each alarm delivery: it applies the saved language, turns the prayer name extra into
     * its Arabic label, decides whether the delivery is on time, then notifies and re-arms. If
     * none of the three offset settings is on, it returns before setAlarm, so this delivery
     * schedules no further reminder.
     */
    @Override
    public void onReceive(Context context, Intent intent) {



        // The language settings are applied before any resource string is read, because the prayer
        // name extra is compared with localized strings below and the notification text is built
        // from them.
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(context);
        GlobalConfig.local = sharedPreferencesManager.GetStringPreferences(SharedPreferencesManager._local, GlobalConfig.local);
        GlobalConfig.lang_id = sharedPreferencesManager.GetStringPreferences(SharedPreferencesManager._lang_id, GlobalConfig.lang_id);
        Utils.updateLocal(context, GlobalConfig.local, GlobalConfig.lang_id);

        Log.e("language: ", ""+ GlobalConfig.lang_id);
        String prayerNameArabic = "";
        AppSetting2 appSetting = new AppSetting2(context);
        String passedTimeToAdan = null;
        // Target time written by setAlarm; -1 means the extra is absent, and such a delivery is
        // treated as on time.
        long scheduledTime = intent.getLongExtra("PLUS_FIVE_MIN", -1);
        String prayername = intent.getStringExtra("prayer_name");
        if(prayername != null){
            // Maps the localized prayer name from the extra to its Arabic display form. A name
            // that matches none of the five leaves prayerNameArabic empty, and the notification is still
            // sent.
            if(prayername.equalsIgnoreCase(context.getResources().getString(R.string.fajr)))
                prayerNameArabic =   context.getResources().getString(R.string.fajr_arab);
            else  if(prayername.equalsIgnoreCase(context.getResources().getString(R.string.dhuhr)))
                prayerNameArabic = context.getResources().getString(R.string.dhuhr_arab);
            else  if(prayername.equalsIgnoreCase(context.getResources().getString(R.string.asr)))
                prayerNameArabic =  context.getResources().getString(R.string.asr_arab) ;
            else  if(prayername.equalsIgnoreCase(context.getResources().getString(R.string.maghrib)))
                prayerNameArabic =  context.getResources().getString(R.string.maghrib_arab);
            else  if(prayername.equalsIgnoreCase(context.getResources().getString(R.string.isha)))
                prayerNameArabic =  context.getResources().getString(R.string.isha_arab);
        }
        boolean outOfTime = false;
        // When the alarm arrives more than 5000 ms (an hour for one armed inexactly) away from its
        // scheduled time in either direction, the notification is suppressed but the next alarm
        // is still set. For example, with an exact target of 12:35:00, a delivery at 12:35:04
        // notifies and a delivery at 12:35:06 does not.
        if(scheduledTime != -1 ){
        long now = System.currentTimeMillis();
        // The absolute difference makes early and late deliveries count the same.
        long diff = Math.abs(now - scheduledTime);
        if(diff > (intent.getBooleanExtra("inexact", false) ? AlarmManager.INTERVAL_HOUR : 5000))  {/*Out of 5s */
            outOfTime = true;
        }
        }else
            outOfTime = false;



        if(appSetting.isFiftyMinP() ||appSetting.isFiveMinP() ||appSetting.isTenMinP() ) {

            if(!outOfTime ) {

                passedTimeToAdan =  context.getResources().getString(R.string.passed_time_to_adan);
                Log.d("Alarm", "Five Minutes ");
                String time2is_passed = null;


                // The order five, ten, fifty matches the order used in setAlarm, so when several
                // settings are on, the label shown matches the offset that was scheduled.
                if (appSetting.isFiveMinP()) {
                    time2is_passed = context.getResources().getString(R.string.five_min);
                } else if (appSetting.isTenMinP())
                    time2is_passed = context.getResources().getString(R.string.ten_min);
                else if (appSetting.isFiftyMinP())
                    time2is_passed =  context.getResources().getString(R.string.fifty_min);

                /*create a notification
                 */
                sendNotification2(context, prayerNameArabic , time2is_passed  , passedTimeToAdan);
            }



        /*set next alarm*/
            setAlarm(context);
        }else
            return;

    }

    /**
     * Works out the next reminder moment and arms a single broadcast for it with request code
     * 1009, so each call replaces the last one. Both Calendars start at the current time and only
     * their clock fields are overwritten, so candidates fall on today's date unless an offset
     * passes midnight. Returns early, arming nothing and leaving the boot receiver as it was, when
     * no prayer entry qualifies.
     */
    public void setAlarm(Context context) {

        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmReceiverIntent = new Intent(context, AdanSalaatAlarmReceiver_PlusFiveMins.class);
        alarmReceiverIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        /*current time*/
        Calendar calCurrentTime = Calendar.getInstance(TimeZone.getDefault());
        calCurrentTime.setTimeInMillis(System.currentTimeMillis());
        /*adan time*/
        AppSetting2 appSetting = new AppSetting2(context);
        
        Calendar calNextAdanTime = Calendar.getInstance(TimeZone.getDefault());
        calNextAdanTime.setTimeInMillis(System.currentTimeMillis());
        
        //get all prayer times
        LinkedHashMap<String, String> timings = PrayTime.getPrayerTimes(context, 0, 0);

        boolean foundAlarmToday = false;
        String prayerNameToSet = null;
        // Keys are walked in the map's insertion order, which must run from earliest to latest for
        // the first-later-time search to pick the nearest prayer.
        List<String> keys = new ArrayList<>();
        keys.addAll(timings.keySet());
        
        // first try to set alarm in current day
        for (String prayerName : keys) {
            
            if (prayerName.equalsIgnoreCase("sunrise") || prayerName.equalsIgnoreCase("sunset")) {
                // do nothing
            } else {
                // calNextAdanTime is reused on each pass; every call overwrites hour, minute,
                // second and millisecond but keeps the date.
                calNextAdanTime = getCalendarFromPrayerTime(calNextAdanTime, timings.get(prayerName));

            
                // isFiftyMinP adds 15 minutes here. Example: Dhuhr at 12:30 with isTenMinP on
                // gives 12:40:00; if now is 12:35, that is after now and becomes the target.
                if(appSetting.isFiveMinP())
                    calNextAdanTime.add(Calendar.MINUTE, 5);
                else if(appSetting.isTenMinP())
                    calNextAdanTime.add(Calendar.MINUTE, 10);
                else if(appSetting.isFiftyMinP())
                    calNextAdanTime.add(Calendar.MINUTE, 15);
                
                // The test is strict, so a candidate exactly equal to now is not picked in this
                // pass.
                if (calNextAdanTime.after(calCurrentTime)) {
                    // now we have the next alarm date/time
                    prayerNameToSet = prayerName;
                    foundAlarmToday = true;
                    Log.d("Next Alarm ", "After Adan Found= " + prayerName + " at " + calNextAdanTime);
                    break;
                }
            }
        }
        
        // else try to set alarm for tomorrow
        if (!foundAlarmToday) {
            // Reached when every candidate today is at or before now, for example after the last
            // prayer's reminder. The first prayer whose reminder has passed moves one day ahead:
            // with now 22:00, Fajr 04:50 and the five-minute setting, the target is 04:55
            // tomorrow.
            boolean foundAlarmNextDay = false;
            for (String prayerName : keys) {
                if (prayerName.equalsIgnoreCase("sunrise") || prayerName.equalsIgnoreCase("sunset")) {
                    // do nothing
                } else {
                    calNextAdanTime = getCalendarFromPrayerTime(calNextAdanTime, timings.get(prayerName));
                    
                    if(appSetting.isFiveMinP())
                        calNextAdanTime.add(Calendar.MINUTE, 5);
                    else if(appSetting.isTenMinP())
                        calNextAdanTime.add(Calendar.MINUTE, 10);
                    else if(appSetting.isFiftyMinP())
                        calNextAdanTime.add(Calendar.MINUTE, 15);
                    
                    // The clock time carried to the next day is today's computed value for that
                    // prayer.
                    if (calNextAdanTime.before(calCurrentTime)) {
                        calNextAdanTime.add(Calendar.DAY_OF_YEAR, 1);
                        foundAlarmNextDay = true;
                        prayerNameToSet = prayerName;
                        Log.d("Next Day Alarm ", "After Adan= " + prayerName + " at " + calNextAdanTime);
                        break;
                    }
                }
            }
            
            // Neither pass picks a prayer only when every candidate equals now exactly, or when
            // the map holds nothing besides sunrise and sunset.
            if (!foundAlarmNextDay) {
                Log.d("something went ", " wrong, abort!");
                return;
            } 
        }

        Log.e("Plus Five Min", "After adan " + calNextAdanTime.get(Calendar.MINUTE) );

        // The prayer key becomes an index by its first letter and then the localized name that
        // onReceive compares against; a key with an unknown first letter gives index -1 and a null
        // name extra.
        int prayerIndex = getPrayerIndexFromName(prayerNameToSet);
        alarmReceiverIntent.putExtra("prayer_name",  getPrayerNameFromIndex(context, prayerIndex));
        // Target millis that onReceive measures the actual delivery time against.
        alarmReceiverIntent.putExtra("PLUS_FIVE_MIN", calNextAdanTime.getTimeInMillis());
        // Without the exact-alarm permission the alarm below is inexact.
        alarmReceiverIntent.putExtra("inexact", Build.VERSION.SDK_INT >= 31 && !alarmMgr.canScheduleExactAlarms());

        // FLAG_UPDATE_CURRENT keeps the existing PendingIntent for code 1009 but replaces its
        // extras with the new target; API 31 and above require an explicit mutability flag.
        if(Build.VERSION.SDK_INT >= 31)
            alarmIntent = PendingIntent.getBroadcast(context, 1009, alarmReceiverIntent, PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_IMMUTABLE);
        else
            alarmIntent = PendingIntent.getBroadcast(context, 1009, alarmReceiverIntent,PendingIntent.FLAG_UPDATE_CURRENT);

        // Scheduling by API level: 23 and above use the doze-tolerant calls, 21 and 22 use
        // setAlarmClock, 19 and 20 use setExact, and older releases use plain set.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                //android 12 or above: fall back to setAndAllowWhileIdle() if SCHEDULE_EXACT_ALARM_PERMISSION is not granted.
                Log.e("SDK version", "" + android.os.Build.VERSION.SDK_INT);
                // Without exact-alarm permission the inexact alarm may arrive up to an hour late,
                // which onReceive allows for.
                if (alarmMgr.canScheduleExactAlarms()) {
                    Log.e("permission" , " SCHEDULE_EXACT_ALARM_PERMISSION Granted");
                    alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calNextAdanTime.getTimeInMillis(), alarmIntent);

                } else {

                    Log.e("permission" , " SCHEDULE_EXACT_ALARM_PERMISSION not Granted");
                    alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calNextAdanTime.getTimeInMillis(), alarmIntent);
                }

            } else
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calNextAdanTime.getTimeInMillis(), alarmIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // alarmIntent serves both as the alarm-clock show intent and as the operation fired at
            // the target time.
            alarmMgr.setAlarmClock(new AlarmManager.AlarmClockInfo(calNextAdanTime.getTimeInMillis(), alarmIntent), alarmIntent);
            Log.e("call alarmClock" , "adan ");
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) { // API 19
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calNextAdanTime.getTimeInMillis(), alarmIntent);
        } else {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, calNextAdanTime.getTimeInMillis(), alarmIntent);
        }

        // Enable {@code AdanSalaatBootReceiver_PlusFiveMins} to automatically set alarms for the next day
        ComponentName receiver = new ComponentName(context, AdanSalaatBootReceiver_PlusFiveMins.class);
        PackageManager pm = context.getPackageManager();
        // DONT_KILL_APP keeps the running process alive while the component state changes.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Cancels the pending reminder broadcast. Without a stored PendingIntent, one is built from
     * the same component and request code 1009; extras play no part in PendingIntent matching, so
     * it matches the one setAlarm made, and FLAG_CANCEL_CURRENT also cancels that PendingIntent
     * itself.
     */
    public void cancelAlarm(Context context) {

        if (alarmMgr == null)
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            if (alarmMgr != null) {
                if (alarmIntent == null) {
                    Intent alarmReceiverIntent = new Intent(context, AdanSalaatAlarmReceiver_PlusFiveMins.class);

                    if(Build.VERSION.SDK_INT >= 31)
                        alarmIntent = PendingIntent.getBroadcast(context, 1009 , alarmReceiverIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT );
                    else
                        alarmIntent = PendingIntent.getBroadcast(context, 1009 , alarmReceiverIntent, android.app.PendingIntent.FLAG_CANCEL_CURRENT );


                }

                alarmMgr.cancel(alarmIntent);
            }

            // Disable {@code AdanSalaatBootReceiver_PlusFiveMins} so that it doesn't automatically restart the
            // alarm when the device is rebooted.
            ComponentName receiver = new ComponentName(context, AdanSalaatBootReceiver_PlusFiveMins.class);
            PackageManager pm = context.getPackageManager();
            pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

    }


    /**
     * Maps a name to 0 to 4 by its first letter only (f, d, a, m, i), ignoring case, and returns
     * -1 for anything else. Example: "Asr" gives 2, as would any name starting with a. An empty
     * string throws from charAt, and null throws from toLowerCase.
     */
    private int getPrayerIndexFromName(String adhanname) {
        int prayerIndex = -1;
        char ch0 = adhanname.toLowerCase().charAt(0);
        switch (ch0) {
            case 'f':
                prayerIndex = 0;
                break;
            case 'd':
                prayerIndex = 1;
                break;
            case 'a':
                prayerIndex = 2;
                break;
            case 'm':
                prayerIndex = 3;
                break;
            case 'i':
                prayerIndex = 4;
                break;
            default:
                break;
        }
        
        return prayerIndex;
    }

    /**
     * Passes a pattern containing %d and alramID to AppSettings.getKeyFor for the prayer at the
     * given index; returns null for an index outside 0 to 4.
     */
    private String getPrayerKeyFromIndex(AppSettings appSettings, int prayerIndex, int alramID) {

        String prayerKeyForGetMethod = null;
        switch (prayerIndex) {

            case 0: {
                prayerKeyForGetMethod = appSettings.getKeyFor("is_fajr_alarm_set_for_%d",
                        alramID);
                break;
            }
            case 1: {
                prayerKeyForGetMethod = appSettings.getKeyFor("is_dhuhr_alarm_set_for_%d", alramID);
                break;
            }
            case 2: {
                prayerKeyForGetMethod = appSettings.getKeyFor("is_asr_alarm_set_for_%d", alramID);
                break;
            }
            case 3: {
                prayerKeyForGetMethod = appSettings.getKeyFor("is_maghrib_alarm_set_for_%d",
                        alramID);
                break;
            }
            case 4: {
                prayerKeyForGetMethod = appSettings.getKeyFor("is_isha_alarm_set_for_%d", alramID);
                break;
            }
        }
        return prayerKeyForGetMethod;
    }

    /**
     * Inverse of getPrayerIndexFromName, giving the resource name in the current locale; returns
     * null outside 0 to 4.
     */
    private String getPrayerNameFromIndex(Context context, int prayerIndex) {
        String prayerName = null;
        switch (prayerIndex) {

            case 0: {
                prayerName = context.getResources().getString(R.string.fajr);
                break;
            }
            case 1: {
                prayerName = context.getResources().getString(R.string.dhuhr);
                break;
            }
            case 2: {
                prayerName = context.getResources().getString(R.string.asr);
                break;
            }
            case 3: {
                prayerName = context.getResources().getString(R.string.maghrib);
                break;
            }
            case 4: {
                prayerName = context.getResources().getString(R.string.isha);
                break;
            }
        }
        return prayerName ;
    }

    /**
     * Sunrise and sunset are never enabled; the five prayers follow their AppSetting2 flags, and a
     * name whose first letter matches none of them counts as enabled.
     */
    private boolean isAlarmEnabledForPrayer(AppSetting2 appSettings, String prayerName, int alarmIndex) {
        if (prayerName.equalsIgnoreCase("sunrise") || prayerName.equalsIgnoreCase("sunset")) {
            return false;
        }
        
        int prayerIndex = getPrayerIndexFromName(prayerName);
        
        switch (prayerIndex) {
        case 0: {
            return appSettings.isFajrSetFor();
        }
        case 1: {
            return appSettings.isDuhrSetFor();
        }
        case 2: {
            return appSettings.isAsrSetFor();
        }
        case 3: {
            return appSettings.isMaghribSetFor();
        }
        case 4: {
            return appSettings.isAishSetFor();
        }
        default:
            return true;
        }
    }

    /**
     * Overwrites the clock fields of the given Calendar in place and returns the same object,
     * leaving its date as it was. Example: "13:27" sets 13:27:00.000. Only the first two
     * colon-separated parts are read; a non-numeric part throws NumberFormatException, and a
     * string without a colon throws ArrayIndexOutOfBoundsException.
     */
    private Calendar getCalendarFromPrayerTime(Calendar calendar, String prayerTime) {
        String[] time = prayerTime.split(":");
        calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time[0]));
        calendar.set(Calendar.MINUTE, Integer.valueOf(time[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }


    /**
     * Posts the reminder that opens AthanSetting2, plays sound and vibrates as GeneralPrefs says,
     * then tries to bring the activity up directly. The body is timeAdanP, the prayer name, the
     * plusde string and timeAdan joined by spaces; the title is the prayer_name string followed by
     * the prayer name.
     */
    private void sendNotification2(Context context, String prayerName  , String timeAdan, String timeAdanP) {
        NotificationManager mNotificationManager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // intent triggered, you can add other intent for other actions
        Intent intent = new Intent(context, AthanSetting2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent contentIntent = null;
        // Request code 0 with FLAG_UPDATE_CURRENT means every reminder reuses the same content
        // PendingIntent.
        if(Build.VERSION.SDK_INT >= 31)
              contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE| PendingIntent.FLAG_UPDATE_CURRENT );
        else
              contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT );


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, default_notification_channel_id)
                .setSmallIcon(R.mipmap.ic_launcher) // notification icon
                .setContentIntent(contentIntent) // intent
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher))
                .setContentText(" "+timeAdanP +" "+prayerName+ " "+context.getResources().getString(R.string.plusde)+" "+timeAdan +" ") // body message
                .setContentTitle(context.getResources().getString(R.string.prayer_name )+" " + prayerName) // title of notification
                .setChannelId(NOTIFICATION_CHANNEL_ID);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = NOTIFICATION_CHANNEL_ID;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // The channel carries no sound because the MediaPlayer below plays it; creating an
            // existing channel id again does not reset its importance.
            notificationChannel.setSound(null, null);

            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        GeneralPrefs generalPrefs = new GeneralPrefs(context);
        AppSetting2 appSetting2 = new AppSetting2(context);



        if (generalPrefs.isJustSound() || generalPrefs.isVibratorSound()) {

            Uri defaultRingtoneUri;
            // An empty stored ringtone URI falls back to the system default notification sound.
            if (!appSetting2.getRingtoneSelectUri().equalsIgnoreCase(""))
                defaultRingtoneUri = Uri.parse(appSetting2.getRingtoneSelectUri());
            else
                defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // MediaPlayer.create returns null when the URI cannot be played; the exception that
            // follows is caught here, so the notification is still posted.
            try {
                MediaPlayer mp = MediaPlayer.create(context, defaultRingtoneUri);
                // The player releases itself once playback finishes.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.stop();
                        mp.reset();
                        mp.release();
                    }
                });
                mp.start();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        // Vibration runs for the vibrate-only and the sound-plus-vibration preferences, like the
        // sound check above.
        if (generalPrefs.isJustVibrator() || generalPrefs.isVibratorSound()) {

            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrate for 2000 milliseconds
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(2000, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(2000);
            }
        }

        // The fixed id 79 makes each reminder replace the previous one if it is still shown.
        mNotificationManager.notify(79, mBuilder.build());



        // Below Android 14 the activity is always started after the notification is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On Android 14 and above, only start the activity when full-screen intents are allowed
            if (mNotificationManager.canUseFullScreenIntent()) {
                context.startActivity(intent);
            }
        } else {
            context.startActivity(intent);

        }



    }
}
