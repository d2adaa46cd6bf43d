/*
 * Builds and posts the misbaha reminder when work is queued for this service. onHandleWork
 * restores the saved locale, reads the title from the EXTRA_PRAYER_NAME extra and calls
 * sendNotification. sendNotification posts a high-priority notification on channel 10002 with show
 * and close actions, then vibrates, plays a sound, or both, according to GeneralPrefs, and may
 * start the DhikrFragment screen directly. Work arrives through the static enqueueWork, which ties
 * each request to JOB_ID. sendNotification2 builds the same notification but handles vibration and
 * sound differently.
 */
package com.dorrovel.LibanonPrayerTime.DhikrAlarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.QuranMP3.AlarmReceiverActivity;
import com.dorrovel.LibanonPrayerTime.QuranMP3.controllers.SharedPreferencesManager;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.GlobalConfig;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.Utils;
import com.dorrovel.LibanonPrayerTime.R;
import com.dorrovel.LibanonPrayerTime.Tasbih.DhikrFragment;

public class MisbahaSchedulingService extends JobIntentService {

    public static final String TAG = "Scheduling Demo";

    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    /**
     * The builder is created with this id, but setChannelId later replaces it with
     * NOTIFICATION_CHANNEL_ID, so notifications are posted on channel 10002.
     */
    private static final String default_notification_channel_id = "default" ;
    public static final String NOTIFICATION_CHANNEL_ID = "10002";
    // Job-ID must be unique across your whole app.
    static final int JOB_ID = 1002;

    /**
     * Wraps JobIntentService.enqueueWork so each request for this service uses JOB_ID. The system
     * then calls onHandleWork on a background thread for each queued intent.
     */
    static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, MisbahaSchedulingService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {


        // Restores the saved locale and language id into the static GlobalConfig fields and passes
        // them to Utils.updateLocal. This happens before any string resource is read for the
        // notification, so those reads come after the update.
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(getApplicationContext());
        GlobalConfig.local = sharedPreferencesManager.GetStringPreferences(SharedPreferencesManager._local, GlobalConfig.local);
        GlobalConfig.lang_id = sharedPreferencesManager.GetStringPreferences(SharedPreferencesManager._lang_id, GlobalConfig.lang_id);
        Utils.updateLocal(getApplicationContext(),GlobalConfig.local,GlobalConfig.lang_id);
        Log.e("language: ",""+GlobalConfig.lang_id);

        // Title of the notification; null if the sender put no such extra.
        String message = intent.getStringExtra(MisbahaPrefs.EXTRA_PRAYER_NAME);

        // All three branches end in the same sendNotification call. They differ only in what is
        // logged, including whether the overlay permission is held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // android 10 or above
            if (!Settings.canDrawOverlays(this)) {
                Log.d("android 10 or above", "Permission not Granted");

                sendNotification(message);

            } else {
                Log.d("android 10 or above", "Permission Granted");
                sendNotification(message);
            }
        } else {
            //below android 10
            Log.d("not android 10 or above", " ");
            sendNotification(message);
        }


    }

    /**
     * Posts notification 10, then vibrates or plays the bird sound as GeneralPrefs allows, then
     * tries to bring the content screen forward. Because the id is fixed, a new reminder replaces
     * one still showing rather than stacking.
     */
    private void sendNotification(String message) {
        mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);


        Intent contentIntent = new Intent(getApplicationContext(), DhikrFragment.class);
        Log.d("call Misbaha", " ");
        // NEW_TASK is needed because this intent is started from a service context with no
        // activity task. It is started both through showIntent and through startActivity at the
        // end.
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent stopIntent = new Intent(getApplicationContext(), AlarmReceiverActivity.class);
        stopIntent.setAction("ShowMisbaha");
        stopIntent.setAction("StopMisbaha");
        stopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntentStop = null;
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there. FLAG_UPDATE_CURRENT updates an existing PendingIntent with request code 0 instead
        // of making a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentStop = PendingIntent.getBroadcast(getApplicationContext(), 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntentStop = PendingIntent.getBroadcast(getApplicationContext(), 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        PendingIntent showIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            showIntent = PendingIntent.getActivity(this, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            showIntent = PendingIntent.getActivity(this, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Sound is set to null here and on the channel, so the only audio is the MediaPlayer
        // below, which GeneralPrefs can turn off. The full-screen intent and the show action both
        // use showIntent; the close action uses pendingIntentStop.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), default_notification_channel_id)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(showIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setFullScreenIntent(showIntent, true)
                .addAction(0, getApplicationContext().getString(R.string.show_acti), showIntent)
                .addAction(0, getApplicationContext().getString(R.string.close_acti), pendingIntentStop)
                .setContentTitle(message)
                .setSound(null)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(), R.mipmap.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(getString(R.string.tasbih_dhikr_time)))
                .setContentText(getString(R.string.tasbih_dhikr_time)).setChannelId(NOTIFICATION_CHANNEL_ID);

        // On API 26 and above, a notification whose channel does not exist is not shown, so the
        // channel is created before notify. Repeating the call with the same id does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
            mChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        mNotificationManager.notify(10, builder.build());

        GeneralPrefs generalPrefs = new GeneralPrefs(getApplicationContext());
        // Vibration runs in the just-vibrate mode and in the vibrate-plus-sound mode. The sound
        // block below runs in the just-sound mode and in the same combined mode. For example, with
        // only isVibratorSound true, both blocks run.
        if (generalPrefs.isJustVibrator() ||
                (generalPrefs.isVibratorSound()) ) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // One 500 ms pulse. VibrationEffect needs API 26, so older devices use the plain
                // duration overload.
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                //deprecated in API 26
            } else {
                vibrator.vibrate(500);
            }
        }
        if (generalPrefs.isJustSound() ||(generalPrefs.isVibratorSound()) ) {
            MediaPlayer mp = null;
            try {
                // MediaPlayer.create returns null when the resource cannot be prepared. The
                // resulting NullPointerException, like any other exception here, is caught and
                // ignored, so the notification stays up without sound.
                mp = MediaPlayer.create(getApplicationContext(), R.raw.birdsound);

                // The listener frees the player when the clip ends; no other reference to it is
                // kept.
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

            }

        }

        // On API 34 and above, the screen is started only while the app may use full-screen
        // intents. On older versions it is started after posting in every case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

            if (mNotificationManager.canUseFullScreenIntent()) {


                getApplicationContext().startActivity(contentIntent);

            }
        } else {
            getApplicationContext().startActivity(contentIntent);
        }
    }

    /**
     * Builds and posts the same notification as sendNotification but does not consult
     * GeneralPrefs. It always vibrates for 2000 ms, always tries to play the bird sound, and does
     * not start the content screen itself.
     */
    private void sendNotification2(String message) {
        mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);


        Intent contentIntent = new Intent(getApplicationContext(), DhikrFragment.class);
        Log.d("call Misbaha", " ");
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent stopIntent = new Intent(getApplicationContext(), AlarmReceiverActivity.class);
        stopIntent.setAction("ShowMisbaha");
        stopIntent.setAction("StopMisbaha");
        stopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntentStop = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentStop = PendingIntent.getBroadcast(getApplicationContext(), 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntentStop = PendingIntent.getBroadcast(getApplicationContext(), 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        PendingIntent showIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            showIntent = PendingIntent.getActivity(this, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            showIntent = PendingIntent.getActivity(this, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), default_notification_channel_id)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(showIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setFullScreenIntent(showIntent, true)
                .addAction(0, getApplicationContext().getString(R.string.show_acti), showIntent)
                .addAction(0, getApplicationContext().getString(R.string.close_acti), pendingIntentStop)
                .setContentTitle(message)
                .setSound(null)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(), R.mipmap.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(getString(R.string.tasbih_dhikr_time)))
                .setContentText(getString(R.string.tasbih_dhikr_time)).setChannelId(NOTIFICATION_CHANNEL_ID);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
            mChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        mNotificationManager.notify(10, builder.build());


        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(2000, VibrationEffect.DEFAULT_AMPLITUDE));
            //deprecated in API 26
        } else {
            vibrator.vibrate(2000);
        }

        MediaPlayer mp = null;

        try {
            mp = MediaPlayer.create(getApplicationContext(), R.raw.birdsound);

            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    mp.release();
                }
            });

            mp.start();

        } catch (Exception e) {

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.e("COMPLETED WORK:", "All work complete");
    }

    /**
     * Reads "surah_namex" from the default SharedPreferences and returns "0" when it was never
     * stored.
     */
    public String getValue_surahname() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getString("surah_namex", "0");
    }
}
