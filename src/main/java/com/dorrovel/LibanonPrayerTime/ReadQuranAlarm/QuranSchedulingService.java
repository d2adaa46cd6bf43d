/*
 * Turns a scheduled Quran-reading reminder into a high-priority notification, run as background
 * work through JobIntentService. Callers queue an Intent with enqueueWork, and onHandleWork loads
 * the saved locale and language into GlobalConfig before passing the intent's title and body
 * extras to sendNotification. sendNotification reads the last stored hizb label from default
 * SharedPreferences to choose the screen the notification opens, and adds show and close actions.
 * On Android O and newer it makes sure the channel exists. It vibrates and/or plays the default
 * notification sound as GeneralPrefs selects, then posts under a fixed id, so a new reminder
 * replaces the previous one.
 */
package com.dorrovel.LibanonPrayerTime.ReadQuranAlarm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.MenuReadQuran;
import com.dorrovel.LibanonPrayerTime.Parties.H1;
import com.dorrovel.LibanonPrayerTime.Parties.H10;
import com.dorrovel.LibanonPrayerTime.Parties.H11;
import com.dorrovel.LibanonPrayerTime.Parties.H12;
import com.dorrovel.LibanonPrayerTime.Parties.H13;
import com.dorrovel.LibanonPrayerTime.Parties.H14;
import com.dorrovel.LibanonPrayerTime.Parties.H15;
import com.dorrovel.LibanonPrayerTime.Parties.H16;
import com.dorrovel.LibanonPrayerTime.Parties.H17;
import com.dorrovel.LibanonPrayerTime.Parties.H18;
import com.dorrovel.LibanonPrayerTime.Parties.H19;
import com.dorrovel.LibanonPrayerTime.Parties.H2;
import com.dorrovel.LibanonPrayerTime.Parties.H20;
import com.dorrovel.LibanonPrayerTime.Parties.H21;
import com.dorrovel.LibanonPrayerTime.Parties.H22;
import com.dorrovel.LibanonPrayerTime.Parties.H23;
import com.dorrovel.LibanonPrayerTime.Parties.H24;
import com.dorrovel.LibanonPrayerTime.Parties.H25;
import com.dorrovel.LibanonPrayerTime.Parties.H26;
import com.dorrovel.LibanonPrayerTime.Parties.H27;
import com.dorrovel.LibanonPrayerTime.Parties.H28;
import com.dorrovel.LibanonPrayerTime.Parties.H29;
import com.dorrovel.LibanonPrayerTime.Parties.H3;
import com.dorrovel.LibanonPrayerTime.Parties.H30;
import com.dorrovel.LibanonPrayerTime.Parties.H31;
import com.dorrovel.LibanonPrayerTime.Parties.H32;
import com.dorrovel.LibanonPrayerTime.Parties.H33;
import com.dorrovel.LibanonPrayerTime.Parties.H34;
import com.dorrovel.LibanonPrayerTime.Parties.H35;
import com.dorrovel.LibanonPrayerTime.Parties.H36;
import com.dorrovel.LibanonPrayerTime.Parties.H37;
import com.dorrovel.LibanonPrayerTime.Parties.H38;
import com.dorrovel.LibanonPrayerTime.Parties.H39;
import com.dorrovel.LibanonPrayerTime.Parties.H4;
import com.dorrovel.LibanonPrayerTime.Parties.H40;
import com.dorrovel.LibanonPrayerTime.Parties.H41;
import com.dorrovel.LibanonPrayerTime.Parties.H42;
import com.dorrovel.LibanonPrayerTime.Parties.H43;
import com.dorrovel.LibanonPrayerTime.Parties.H44;
import com.dorrovel.LibanonPrayerTime.Parties.H45;
import com.dorrovel.LibanonPrayerTime.Parties.H46;
import com.dorrovel.LibanonPrayerTime.Parties.H47;
import com.dorrovel.LibanonPrayerTime.Parties.H48;
import com.dorrovel.LibanonPrayerTime.Parties.H49;
import com.dorrovel.LibanonPrayerTime.Parties.H5;
import com.dorrovel.LibanonPrayerTime.Parties.H50;
import com.dorrovel.LibanonPrayerTime.Parties.H51;
import com.dorrovel.LibanonPrayerTime.Parties.H52;
import com.dorrovel.LibanonPrayerTime.Parties.H53;
import com.dorrovel.LibanonPrayerTime.Parties.H54;
import com.dorrovel.LibanonPrayerTime.Parties.H55;
import com.dorrovel.LibanonPrayerTime.Parties.H56;
import com.dorrovel.LibanonPrayerTime.Parties.H57;
import com.dorrovel.LibanonPrayerTime.Parties.H58;
import com.dorrovel.LibanonPrayerTime.Parties.H59;
import com.dorrovel.LibanonPrayerTime.Parties.H6;
import com.dorrovel.LibanonPrayerTime.Parties.H60;
import com.dorrovel.LibanonPrayerTime.Parties.H7;
import com.dorrovel.LibanonPrayerTime.Parties.H8;
import com.dorrovel.LibanonPrayerTime.Parties.H9;
import com.dorrovel.LibanonPrayerTime.QuranMP3.AlarmReceiverActivity;
import com.dorrovel.LibanonPrayerTime.QuranMP3.controllers.SharedPreferencesManager;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.GlobalConfig;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.Utils;
import com.dorrovel.LibanonPrayerTime.R;

/**
 * JobIntentService calls onHandleWork on a background thread for each intent queued through
 * enqueueWork, so the vibration, sound playback and notification posting below stay off the UI
 * thread.
 */
public class QuranSchedulingService extends JobIntentService {
    public static final String TAG = "Scheduling Demo";

    // Job-ID must be unique across your whole app.
    static final int JOB_ID = 1005;
    /**
     * Passed to the builder's constructor, but setChannelId later replaces it with
     * NOTIFICATION_CHANNEL_ID, so notifications are posted on the channel "10005".
     */
    private static final String default_notification_channel_id = "default" ;
    /**
     * Used both when the channel is created in sendNotification and on every notification. On
     * Android O and newer a notification sent to a channel id that doesn't exist is not shown, so
     * both uses must stay equal.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "10005";

    /**
     * Fetched again on each sendNotification call, then used both to create the channel and to
     * post the notification.
     */
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder ;

    /**
     * Entry point for callers: it queues the intent under JOB_ID. The intent is expected to carry
     * the title and body extras that onHandleWork reads.
     */
    static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, QuranSchedulingService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {

        // The current GlobalConfig values are passed as defaults to the lookups. This step must
        // run before sendNotification, which resolves the action labels from string resources.
        SharedPreferencesManager _sharedManager = SharedPreferencesManager.getInstance(getApplicationContext());

        GlobalConfig.local = _sharedManager.GetStringPreferences(SharedPreferencesManager._local
                , GlobalConfig.local);
        GlobalConfig.lang_id = _sharedManager.GetStringPreferences(SharedPreferencesManager._lang_id
                , GlobalConfig.lang_id);

        // Called only after both values are loaded, so it receives the saved pair rather than the
        // previous one.
        Utils.updateLocal(getApplicationContext(), GlobalConfig.local, GlobalConfig.lang_id);

        Log.e("language: ", ""+GlobalConfig.lang_id);

        // Only appname_quran and textbody_quran reach the notification.
        String appname = intent.getStringExtra(Prefs.EXTRA_PRAYER_NAME);
        // getStringExtra returns null when an extra is absent, and the value is passed on
        // unchecked.
        String textbody = intent.getStringExtra(Prefs.EXTRA_TEXT_BODY);

       sendNotification(appname, textbody);

    }
    /**
     * Builds the notification so that tapping it, its show action and its full-screen intent all
     * use the same resultPendingIntent and open the same screen. The close action uses a broadcast
     * instead. After the notification is built, the method alerts the user as GeneralPrefs
     * selects; appName becomes the title and msg the expanded text.
     */
    private void sendNotification(String appName, String msg) {

        mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        // Default target, which stays in place whenever the stored label matches none of the sixty
        // cases below.
        Intent resultIntent = new Intent(getApplicationContext(), MenuReadQuran.class);

        // Label of the last hizb stored under surah_namex, or "0" when nothing is stored there.
        String StringValue = getValue_surahname();
        Log.e("hizb ar:", ""+StringValue);
        // "0": no hizb read yet, the reading menu opens.
        if("0".equals(StringValue)){
            resultIntent = new Intent(getApplicationContext(), MenuReadQuran.class);

        }else {

            // Each label must match exactly, including the double space before the number, or the
            // reading menu stays the one opened.
            if (StringValue.equals("الحزب  1")) {
                resultIntent = new Intent(getApplicationContext(), H1.class);

            }
            // Each check compares the whole string and the labels are distinct, so at most one of
            // these independent ifs assigns. For example, a stored label ending in 17 reaches only
            // the H17 case, and tapping the notification opens that hizb's screen.
            if (StringValue.equals("الحزب  2")) {
                resultIntent = new Intent(getApplicationContext(), H2.class);

            }
            if (StringValue.equals("الحزب  3")) {
                resultIntent = new Intent(getApplicationContext(), H3.class);

            }
            if (StringValue.equals("الحزب  4")) {
                resultIntent = new Intent(getApplicationContext(), H4.class);

            }
            if (StringValue.equals("الحزب  5")) {
                resultIntent = new Intent(getApplicationContext(), H5.class);

            }
            if (StringValue.equals("الحزب  6")) {
                resultIntent = new Intent(getApplicationContext(), H6.class);

            }
            if (StringValue.equals("الحزب  7")) {
                resultIntent = new Intent(getApplicationContext(), H7.class);

            }
            if (StringValue.equals("الحزب  8")) {
                resultIntent = new Intent(getApplicationContext(), H8.class);

            }
            if (StringValue.equals("الحزب  9")) {
                resultIntent = new Intent(getApplicationContext(), H9.class);

            }
            // The label ending in 1 and the one ending in 10 differ in length, so equals never
            // lets the case for 1 match the label for 10.
            if (StringValue.equals("الحزب  10")) {
                resultIntent = new Intent(getApplicationContext(), H10.class);

            }
            if (StringValue.equals("الحزب  11")) {
                resultIntent = new Intent(getApplicationContext(), H11.class);

            }
            if (StringValue.equals("الحزب  12")) {
                resultIntent = new Intent(getApplicationContext(), H12.class);

            }
            if (StringValue.equals("الحزب  13")) {
                resultIntent = new Intent(getApplicationContext(), H13.class);

            }
            if (StringValue.equals("الحزب  14")) {
                resultIntent = new Intent(getApplicationContext(), H14.class);

            }
            if (StringValue.equals("الحزب  15")) {
                resultIntent = new Intent(getApplicationContext(), H15.class);

            }
            if (StringValue.equals("الحزب  16")) {
                resultIntent = new Intent(getApplicationContext(), H16.class);

            }
            if (StringValue.equals("الحزب  17")) {
                resultIntent = new Intent(getApplicationContext(), H17.class);

            }
            if (StringValue.equals("الحزب  18")) {
                resultIntent = new Intent(getApplicationContext(), H18.class);

            }
            if (StringValue.equals("الحزب  19")) {
                resultIntent = new Intent(getApplicationContext(), H19.class);

            }
            if (StringValue.equals("الحزب  20")) {
                resultIntent = new Intent(getApplicationContext(), H20.class);

            }
            if (StringValue.equals("الحزب  21")) {
                resultIntent = new Intent(getApplicationContext(), H21.class);

            }
            if (StringValue.equals("الحزب  22")) {
                resultIntent = new Intent(getApplicationContext(), H22.class);

            }
            if (StringValue.equals("الحزب  23")) {
                resultIntent = new Intent(getApplicationContext(), H23.class);

            }
            if (StringValue.equals("الحزب  24")) {
                resultIntent = new Intent(getApplicationContext(), H24.class);

            }
            if (StringValue.equals("الحزب  25")) {
                resultIntent = new Intent(getApplicationContext(), H25.class);

            }
            if (StringValue.equals("الحزب  26")) {
                resultIntent = new Intent(getApplicationContext(), H26.class);

            }
            if (StringValue.equals("الحزب  27")) {
                resultIntent = new Intent(getApplicationContext(), H27.class);

            }
            if (StringValue.equals("الحزب  28")) {
                resultIntent = new Intent(getApplicationContext(), H28.class);

            }
            if (StringValue.equals("الحزب  29")) {
                resultIntent = new Intent(getApplicationContext(), H29.class);

            }
            if (StringValue.equals("الحزب  30")) {
                resultIntent = new Intent(getApplicationContext(), H30.class);

            }
            if (StringValue.equals("الحزب  31")) {
                resultIntent = new Intent(getApplicationContext(), H31.class);

            }
            if (StringValue.equals("الحزب  32")) {
                resultIntent = new Intent(getApplicationContext(), H32.class);

            }
            if (StringValue.equals("الحزب  33")) {
                resultIntent = new Intent(getApplicationContext(), H33.class);

            }
            if (StringValue.equals("الحزب  34")) {
                resultIntent = new Intent(getApplicationContext(), H34.class);

            }
            if (StringValue.equals("الحزب  35")) {
                resultIntent = new Intent(getApplicationContext(), H35.class);

            }
            if (StringValue.equals("الحزب  36")) {
                resultIntent = new Intent(getApplicationContext(), H36.class);

            }
            if (StringValue.equals("الحزب  37")) {
                resultIntent = new Intent(getApplicationContext(), H37.class);

            }
            if (StringValue.equals("الحزب  38")) {
                resultIntent = new Intent(getApplicationContext(), H38.class);

            }
            if (StringValue.equals("الحزب  39")) {
                resultIntent = new Intent(getApplicationContext(), H39.class);

            }
            if (StringValue.equals("الحزب  40")) {
                resultIntent = new Intent(getApplicationContext(), H40.class);

            }
            if (StringValue.equals("الحزب  41")) {
                resultIntent = new Intent(getApplicationContext(), H41.class);

            }
            if (StringValue.equals("الحزب  42")) {
                resultIntent = new Intent(getApplicationContext(), H42.class);

            }
            if (StringValue.equals("الحزب  43")) {
                resultIntent = new Intent(getApplicationContext(), H43.class);

            }
            if (StringValue.equals("الحزب  44")) {
                resultIntent = new Intent(getApplicationContext(), H44.class);

            }
            if (StringValue.equals("الحزب  45")) {
                resultIntent = new Intent(getApplicationContext(), H45.class);

            }
            if (StringValue.equals("الحزب  46")) {
                resultIntent = new Intent(getApplicationContext(), H46.class);

            }
            if (StringValue.equals("الحزب  47")) {
                resultIntent = new Intent(getApplicationContext(), H47.class);

            }
            if (StringValue.equals("الحزب  48")) {
                resultIntent = new Intent(getApplicationContext(), H48.class);

            }
            if (StringValue.equals("الحزب  49")) {
                resultIntent = new Intent(getApplicationContext(), H49.class);

            }
            if (StringValue.equals("الحزب  50")) {
                resultIntent = new Intent(getApplicationContext(), H50.class);

            }
            if (StringValue.equals("الحزب  51")) {
                resultIntent = new Intent(getApplicationContext(), H51.class);

            }
            if (StringValue.equals("الحزب  52")) {
                resultIntent = new Intent(getApplicationContext(), H52.class);

            }
            if (StringValue.equals("الحزب  53")) {
                resultIntent = new Intent(getApplicationContext(), H53.class);

            }
            if (StringValue.equals("الحزب  54")) {
                resultIntent = new Intent(getApplicationContext(), H54.class);

            }
            if (StringValue.equals("الحزب  55")) {
                resultIntent = new Intent(getApplicationContext(), H55.class);

            }
            if (StringValue.equals("الحزب  56")) {
                resultIntent = new Intent(getApplicationContext(), H56.class);

            }
            if (StringValue.equals("الحزب  57")) {
                resultIntent = new Intent(getApplicationContext(), H57.class);

            }
            if (StringValue.equals("الحزب  58")) {
                resultIntent = new Intent(getApplicationContext(), H58.class);

            }
            if (StringValue.equals("الحزب  59")) {
                resultIntent = new Intent(getApplicationContext(), H59.class);

            }
            if (StringValue.equals("الحزب  60")) {
                resultIntent = new Intent(getApplicationContext(), H60.class);

            }

        }
            // The activity is started from outside an activity context, which requires a new task.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent resultPendingIntent;
        // From API 31 a PendingIntent must declare whether it is mutable, so the flag is added
        // only there.
        if (Build.VERSION.SDK_INT >= 31) {
            // Request code 0 with FLAG_UPDATE_CURRENT means an earlier PendingIntent for the same
            // target is updated rather than duplicated.
            resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Intent intent = new Intent(getApplicationContext(), AlarmReceiverActivity.class);
        intent.setAction("ShowQuran");
        intent.setAction("StopQuran");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= 31) {
            // AlarmReceiverActivity is a BroadcastReceiver despite its name, so getBroadcast
            // delivers the close action to it.
            pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0 /* Request code */, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0 /* Request code */, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // BIG_TEXT_STYLE

        NotificationCompat.Builder builder =  new NotificationCompat.Builder(getBaseContext(),
                default_notification_channel_id)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(resultPendingIntent)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setFullScreenIntent(resultPendingIntent, true)
                .addAction(0, getApplicationContext().getResources().
                                getString(R.string.show_acti),
                        resultPendingIntent)
                .addAction(0, getApplicationContext().getResources().
                                getString(R.string.close_acti),
                        pendingIntent)
                .setContentTitle(appName)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(),
                        R.mipmap.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle())
                .setContentText(msg)
                .setChannelId(NOTIFICATION_CHANNEL_ID);



        // If Android Version is Oreo or newer


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance lets the notification show as a heads-up on O and newer. The channel
            // is created before notify is called at the end, because posting to a missing channel
            // shows nothing.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            @SuppressLint("WrongConstant") NotificationChannel notificationChannel = new
                    NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME",
                    importance);
            // The channel plays no sound itself, so any audible alert comes only from the
            // MediaPlayer branch below, which follows GeneralPrefs.
            notificationChannel.setSound(null, null);
            // This runs on every call. For an id that already exists, Android keeps the channel's
            // current settings, so the importance and silence set here take effect only when the
            // channel is first created.
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

         // Three alert modes are possible: vibration only, sound only, or both. With
         // isVibratorSound true both branches below run; with all three flags false the
         // notification is posted without vibration or sound.
         GeneralPrefs generalPrefs = new GeneralPrefs(getApplicationContext());

        if(generalPrefs.isJustVibrator() || generalPrefs.isVibratorSound()){

            // Get instance of Vibrator from current Context
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A single vibration of 1000 ms at the device's default strength.
                v.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                //deprecated in API 26
                v.vibrate(1000);
            }

        }

        if(generalPrefs.isJustSound() || generalPrefs.isVibratorSound()){
            try {
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // MediaPlayer.create returns null if the sound cannot be prepared. The next call
                // then throws, the catch below swallows the exception, and the notification is
                // still posted.
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), notification);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The player is released once its single playback ends, since no other
                        // reference to it is kept.
                        mp.stop();
                        mp.reset();
                        mp.release();

                    }

                });


                // Playback runs asynchronously, so the notification is posted while the sound is
                // still playing.
                mp.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Fixed id 50: a new reminder replaces any earlier one still shown instead of stacking
        // beside it.
        mNotificationManager.notify(50, builder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("COMPLETED WORK:", "All work complete");

    }
    /**
     * Returns the stored hizb label that sendNotification maps to a screen. When the key is absent
     * it returns "0", which selects the reading menu.
     */
    public String getValue_surahname() {

        SharedPreferences prf = PreferenceManager.getDefaultSharedPreferences(this);
        String defaultValue = "0";
        return prf.getString("surah_namex", defaultValue);
    }
}
