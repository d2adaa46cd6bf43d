/*
 * Runs as JobIntentService work. onHandleWork restores the saved language into GlobalConfig and
 * the app locale, then sendNotification posts a high-priority notification. The notification is
 * titled with the "appname_soir" extra and carries Show and Close actions plus a full-screen
 * intent to AdkarMassaa. After posting, the service vibrates, plays a bundled sound, or both,
 * according to GeneralPrefs, and it may also open AdkarMassaa directly.
 */
package com.dorrovel.LibanonPrayerTime.DhikrAlarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.dorrovel.LibanonPrayerTime.Dhikr.AdkarMassaa;
import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.QuranMP3.AlarmReceiverActivity;
import com.dorrovel.LibanonPrayerTime.QuranMP3.controllers.SharedPreferencesManager;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.GlobalConfig;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.Utils;
import com.dorrovel.LibanonPrayerTime.R;

/**
 * Posts the evening dhikr notification (id 2), vibrates or plays a sound per GeneralPrefs and
 * opens AdkarMassaa.
 */
public class SoirDhikrSchedulingService extends JobIntentService {
    /**
     * Used only in the builder's constructor; setChannelId later replaces it with
     * NOTIFICATION_CHANNEL_ID.
     */
    private static final String default_notification_channel_id = "default";
    /**
     * JOB_ID must be unique among this app's JobIntentServices and stay constant for this class.
     */
    static final int JOB_ID = 1013;
    public static final String NOTIFICATION_CHANNEL_ID = "10001";

    /**
     * Callers queue their intents through this method, so all work for this class shares the fixed
     * JOB_ID.
     */
    static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SoirDhikrSchedulingService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // The saved locale is applied first, so the notification text is in the user's language.
        SharedPreferencesManager manager = SharedPreferencesManager.getInstance(getApplicationContext());
        // Each stored value falls back to the current GlobalConfig field when nothing has been
        // saved.
        GlobalConfig.local = manager.GetStringPreferences(SharedPreferencesManager._local, GlobalConfig.local);
        GlobalConfig.lang_id = manager.GetStringPreferences(SharedPreferencesManager._lang_id, GlobalConfig.lang_id);
        Utils.updateLocal(getApplicationContext(), GlobalConfig.local, GlobalConfig.lang_id);

        // A missing extra gives the notification a null title.
        sendNotification(intent.getStringExtra("appname_soir"));
    }

    private void sendNotification(String content) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent resultIntent = new Intent(getApplicationContext(), AdkarMassaa.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because this intent is also started directly from the
        // service context at the end of this method.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent stopSelf = new Intent(getApplicationContext(), AlarmReceiverActivity.class);
        stopSelf.setAction("StopMassaa");
        // From Android 12 a PendingIntent must state its mutability, or creating it fails. Older
        // releases get FLAG_UPDATE_CURRENT alone, which replaces the extras of an existing
        // matching PendingIntent.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
        // Both PendingIntents use request code 0. One is a broadcast and the other an activity
        // intent, so neither replaces the other.
        PendingIntent pStopSelf = PendingIntent.getBroadcast(getApplicationContext(), 0, stopSelf, flags);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, flags);

        // The tap, the full-screen intent and the Show action all launch the same AdkarMassaa
        // PendingIntent. The notification itself is silent, because any sound is played separately
        // below.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), default_notification_channel_id)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setFullScreenIntent(pendingIntent, true)
                .addAction(0, getString(R.string.show_acti), pendingIntent)
                .addAction(0, getString(R.string.close_acti), pStopSelf)
                .setContentTitle(content)
                .setSound(null)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(getString(R.string.soir_dhikr_time)))
                .setContentText(getString(R.string.soir_dhikr_time))
                .setChannelId(NOTIFICATION_CHANNEL_ID);

        // Channels exist only from Android O. Calling createNotificationChannel with an id that
        // already exists leaves that channel's importance and sound unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            mNotificationManager.createNotificationChannel(channel);
        }
        // Id 2 is the one AdkarMassaa cancels when the user leaves it with back.
        mNotificationManager.notify(2, builder.build());

        GeneralPrefs generalPrefs = new GeneralPrefs(getApplicationContext());
        // isVibratorSound enables both branches: a 500 ms vibration and the sound.
        if (generalPrefs.isJustVibrator() || generalPrefs.isVibratorSound()) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }
        }
        if (generalPrefs.isJustSound() || generalPrefs.isVibratorSound()) {
            try {
                // If create returns null or start fails, the empty catch absorbs the error; the
                // notification has already been posted either way.
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.birdsound);
                // The player releases itself on completion, since nothing else keeps a reference
                // to it.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.stop();
                        mp.reset();
                        mp.release();
                    }
                });
                mp.start();
            } catch (Exception ignored) {
            }
        }

        // From Android 14 the screen is opened only when full-screen intents are allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || mNotificationManager.canUseFullScreenIntent()) {
            // The short-circuit means canUseFullScreenIntent is called only on API 34 and later,
            // where the method exists.
            getApplicationContext().startActivity(resultIntent);
        }
    }
}
