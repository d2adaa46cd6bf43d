/*
 * Background worker that runs when the morning-dhikr alarm fires. It posts a silent, high-priority
 * notification that opens the AdkarSabah screen, vibrates or plays a bundled sound according to
 * GeneralPrefs, and then tries to bring that screen up directly. Callers enqueue an Intent through
 * enqueueWork; onHandleWork restores the saved locale into GlobalConfig, applies it, and calls
 * sendNotification with the appname_matin extra as the title. sendNotification2 builds the same
 * notification but always vibrates for two seconds, always plays the sound and always starts the
 * activity. Both post under notification id 20, so each post replaces the previous one.
 */
package com.dorrovel.LibanonPrayerTime.DhikrAlarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.Dhikr.AdkarSabah;
import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.QuranMP3.AlarmReceiverActivity;
import com.dorrovel.LibanonPrayerTime.QuranMP3.controllers.SharedPreferencesManager;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.GlobalConfig;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.Utils;
import com.dorrovel.LibanonPrayerTime.R;

public class MatinDikrSchedulingService extends JobIntentService {
    /**
     * Only passed to the Builder constructor; setChannelId later replaces it with
     * NOTIFICATION_CHANNEL_ID, so notifications land on the channel created in sendNotification.
     */
    private static final String default_notification_channel_id = "default";
    /**
     * JobIntentService requires the same job ID for every enqueueWork call that targets this
     * class.
     */
    static final int JOB_ID = 1012;
    public static final String TAG = "Scheduling Demo";
    NotificationCompat.Builder builder;
    /**
     * On API 26 and above, a channel's importance and sound are fixed once it exists on the
     * device. Changing the values passed when creating channel 10003 therefore does not affect
     * installs that already have it.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "10003";
    private NotificationManager mNotificationManager;

    static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, MatinDikrSchedulingService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Null when the enqueued Intent lacks appname_matin; the notification then has no title.
        String appname_check = intent.getStringExtra("appname_matin");


        // The saved locale and language id are read with the current GlobalConfig values as
        // defaults, written back into those static fields, and applied before sendNotification
        // reads any string resource.
        SharedPreferencesManager manager = SharedPreferencesManager.getInstance(getApplicationContext());
        GlobalConfig.local = manager.GetStringPreferences(SharedPreferencesManager._local, GlobalConfig.local);
        GlobalConfig.lang_id = manager.GetStringPreferences(SharedPreferencesManager._lang_id, GlobalConfig.lang_id);
        Utils.updateLocal(getApplicationContext(), GlobalConfig.local, GlobalConfig.lang_id);
        Log.e("language: ", "" + GlobalConfig.lang_id);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            // Check if overlay permission granted
            if (!Settings.canDrawOverlays(this)) {
                Log.d("android 10 or above", "Permission not Granted");
                sendNotification(appname_check);

            } else {
                Log.d("android 10 or above", "Permission Granted");

                sendNotification(appname_check);
            }
        } else {
            Log.d("not android 10 or above", " ");
            sendNotification(appname_check);
        }
    }

    private void sendNotification(String msg) {
        // Fetched on every call and kept in the field, so the channel, notify and
        // canUseFullScreenIntent calls below share one manager.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE); //get a notif manager from the system

        Intent intent = new Intent(getApplicationContext(), AdkarSabah.class);
        Log.d("call Adkar Sabah", " ");

        // Starting an activity from a non-activity context, as both the PendingIntent and the
        // direct startActivity at the end do, requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent cancelIntent = new Intent(getApplicationContext(), AlarmReceiverActivity.class);
        cancelIntent.setAction("ShowSabah");
        cancelIntent.setAction("StopSabah");
        cancelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent cancelPendingIntent;

        // Both PendingIntents use request code 0 but do not collide, because one is a broadcast
        // PendingIntent and the other an activity PendingIntent. On API 31 and above a mutability
        // flag is mandatory, and FLAG_UPDATE_CURRENT reuses a matching PendingIntent with fresh
        // extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            cancelPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, cancelIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            cancelPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        PendingIntent showPendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            showPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            showPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        //use NotificationCompat.Builder to handle new and older version of phone
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), default_notification_channel_id)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(showPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setFullScreenIntent(showPendingIntent, true)
                .addAction(0, getApplicationContext().getResources().getString(R.string.show_acti), showPendingIntent)
                .addAction(0, getApplicationContext().getResources().getString(R.string.close_acti), cancelPendingIntent)
                .setContentTitle(msg)
                .setSound(null)
                .setAutoCancel(true)
                // Set the large icon, which appears on the left of the notification.
                .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(), R.mipmap.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(this.getResources().getString(R.string.matin_dhikr_time)))
                .setContentText(this.getResources().getString(R.string.matin_dhikr_time))
                .setChannelId(NOTIFICATION_CHANNEL_ID);
        // Sound is null on both the builder and the channel, so the post itself is silent on every
        // version; any sound comes only from the MediaPlayer below. The content intent, the
        // full-screen intent and the show action all reuse showPendingIntent, and setAutoCancel
        // removes the notification once it is tapped. Creating a channel whose ID already exists
        // does not reset its importance or sound, so this runs on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {    // for android O (26) and above #Needs to create/declare a notifications channel
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    "NOTIFICATION_CHANNEL_NAME",
                    NotificationManager.IMPORTANCE_HIGH
            );
            notificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // With the fixed id 20 a new post replaces the previous one rather than stacking beside
        // it.
        Notification notif = builder.build();

        mNotificationManager.notify(20, notif); //post the notif to the NM

        Vibrator v;
        GeneralPrefs generalPrefs = new GeneralPrefs(getApplicationContext());

        // isVibratorSound enables both this branch and the sound branch below; isJustVibrator and
        // isJustSound each enable one; with none of them set, neither runs.
        if (generalPrefs.isJustVibrator() || generalPrefs.isVibratorSound()) {

            v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrate for 500 milliseconds
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // VibrationEffect exists from API 26; older versions use the duration-only vibrate
                // call.
                v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(500);
            }

        }
        if (generalPrefs.isJustSound() || generalPrefs.isVibratorSound()) {
            try {
                // MediaPlayer.create prepares the player itself, so start can follow directly. It
                // returns null on failure, and the catch then absorbs the exception so the
                // activity launch below still runs.
                final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.birdsound);
                // Releasing in the completion listener frees the native player once the sound
                // ends, because the service keeps no reference to it.
                mp.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                });
                mp.start();
            } catch (Exception e) {

            }

        }
 //// Android 14
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Check if Android 14 and if permission granted for USE_FULL_SCREEN_INTENT
            if (mNotificationManager.canUseFullScreenIntent()) {
                // Without the full-screen-intent permission on API 34 and above, the screen is
                // reached only by tapping the notification or its show action.
                getApplicationContext().startActivity(intent);
            }
        } else {
            // Below API 34 the activity is started directly after every post.
            getApplicationContext().startActivity(intent);

        }

    }

    /**
     * Shares the channel, notification id 20 and both PendingIntents with sendNotification, so
     * whichever of the two runs last decides what is shown.
     */
    private void sendNotification2(String msg) {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE); //get a notif manager from the system

        Intent intent = new Intent(getApplicationContext(), AdkarSabah.class);
        Log.d("call Adkar Sabah", " ");

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent cancelIntent = new Intent(getApplicationContext(), AlarmReceiverActivity.class);
        cancelIntent.setAction("ShowSabah");
        cancelIntent.setAction("StopSabah");
        cancelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent cancelPendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            cancelPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, cancelIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            cancelPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }


        PendingIntent showPendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            showPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            showPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }


        //use NotificationCompat.Builder to handle new and older version of phone
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), default_notification_channel_id)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(showPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setFullScreenIntent(showPendingIntent, true)
                .addAction(0, getApplicationContext().getResources().getString(R.string.show_acti), showPendingIntent)
                .addAction(0, getApplicationContext().getResources().getString(R.string.close_acti), cancelPendingIntent)
                .setContentTitle(msg)
                .setSound(null)
                .setAutoCancel(true)
                // Set the large icon, which appears on the left of the notification.
                .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(), R.mipmap.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(this.getResources().getString(R.string.matin_dhikr_time)))
                .setContentText(this.getResources().getString(R.string.matin_dhikr_time))
                .setChannelId(NOTIFICATION_CHANNEL_ID);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {    // for android O (26) and above #Needs to create/declare a notifications channel
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    "NOTIFICATION_CHANNEL_NAME",
                    NotificationManager.IMPORTANCE_HIGH
            );
            notificationChannel.setSound(null, null);

            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        Notification notif = builder.build();

        mNotificationManager.notify(20, notif); //post the notif to the NM

        Vibrator v;

        v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 2000 milliseconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(2000, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(2000);
        }

        try {
            final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.birdsound);
            mp.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // mp and mediaPlayer refer to the same player here; it is stopped and released
                    // once playback ends.
                    mp.stop();
                    mediaPlayer.release();
                }
            });
            mp.start();
        } catch (Exception e) {

        }

        // Runs after every post, with no API-level or permission check.
        getApplicationContext().startActivity(intent);


    }


    @Override
    public void onDestroy() {
        // The receiver has already armed the next day's alarm; it stays.
        super.onDestroy();
        Log.e("COMPLETED WORK:", "All work complete");
    }

    /**
     * Returns the string stored under surah_namex in the default shared preferences, or "0" when
     * it is absent.
     */
    public String getValue_surahname() {

        SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs1.getString("surah_namex", "0");
    }

}
