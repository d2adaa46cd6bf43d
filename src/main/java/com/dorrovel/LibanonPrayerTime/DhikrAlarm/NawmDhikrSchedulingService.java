/*
 * Posts the Nawm dhikr reminder as a background job. onHandleWork restores the saved locale into
 * GlobalConfig, reads the title from the incoming intent and hands it to sendNotification.
 * sendNotification builds a high-priority notification on channel 10004 with its own sound turned
 * off. Tapping it, its full-screen intent and its Show action all open AdkarNawm, and its Close
 * action broadcasts to AlarmReceiverActivity. It then vibrates and plays a bundled sound as
 * GeneralPrefs allows, and may open AdkarNawm directly. When the service is destroyed, onDestroy
 * cancels and sets the alarm again through NawmDhikrAlarmReceiver.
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

import com.dorrovel.LibanonPrayerTime.Dhikr.AdkarNawm;
import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.QuranMP3.AlarmReceiverActivity;
import com.dorrovel.LibanonPrayerTime.QuranMP3.controllers.SharedPreferencesManager;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.GlobalConfig;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.Utils;
import com.dorrovel.LibanonPrayerTime.R;

public class NawmDhikrSchedulingService extends androidx.core.app.JobIntentService {

    public static final String TAG = "Scheduling Demo";
    /**
     * JobIntentService expects one job id per service class, so every enqueue for this service
     * uses 1004.
     */
    static final int JOB_ID = 1004;
    NotificationCompat.Builder builder;
    private NotificationManager mNotificationManager;
    private static final String default_notification_channel_id = "default" ;
    /**
     * This is the channel the notification really uses, because setChannelId in the builders
     * overrides the default_notification_channel_id passed to the constructor, and the channel
     * created on Android 8 and above uses this id too.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "10004";

    /**
     * Callers use this to queue the intent, so onHandleWork runs on the JobIntentService worker
     * thread rather than the caller's thread.
     */
    static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, NawmDhikrSchedulingService.class, JOB_ID, work);
    }


    @Override
    protected void onHandleWork(Intent intent) {

        // Restores the saved locale and language id into the GlobalConfig statics, keeping the
        // current values as defaults when nothing is stored; this must run before sendNotification
        // so its getString calls resolve in the chosen language.
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(getApplicationContext());
        GlobalConfig.local = sharedPreferencesManager.GetStringPreferences(SharedPreferencesManager._local, GlobalConfig.local);
        GlobalConfig.lang_id = sharedPreferencesManager.GetStringPreferences(SharedPreferencesManager._lang_id, GlobalConfig.lang_id);

        Utils.updateLocal(getApplicationContext(), GlobalConfig.local, GlobalConfig.lang_id);
        Log.e("language: ", ""+ GlobalConfig.lang_id);

        // The title comes from the extra keyed by NawmPrefs.EXTRA_PRAYER_NAME; if the sender left
        // it out, content is null and the notification shows no title.
        String content = intent.getStringExtra(NawmPrefs.EXTRA_PRAYER_NAME);

        // Each branch ends in the same sendNotification call; the version and overlay-permission
        // checks only choose which line is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!Settings.canDrawOverlays(this)){
                Log.d("android 10 or above", "Permission not Granted");
                sendNotification(content );
            }else {
                Log.d("android 10 or above", "Permission Granted");
                sendNotification(content );
            }
        }  else {
            Log.d("not android 10 or above", " ");
            sendNotification(content );
        }
    }


    /**
     * The channel must exist before notify on Android 8 and above, so it is created just before
     * posting; the alerts and the direct launch follow the post.
     */
    private void sendNotification(String content) {

        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // FLAG_ACTIVITY_NEW_TASK is required because this intent is started from a service
        // context, both through the PendingIntent and through startActivity at the end.
        final Intent resultIntent = new Intent(getApplicationContext(), AdkarNawm.class);
        Log.d("call Adkar Nawm", " ");
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The broadcast sent by the Close action carries the action StopNawm.
        Intent stopSelf = new Intent(getApplicationContext(), AlarmReceiverActivity.class);
        stopSelf.setAction("ShowNawm");
        stopSelf.setAction("StopNawm");
        stopSelf.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pStopSelf = null;

        // Android 12 and above reject a PendingIntent without an explicit mutability flag, hence
        // FLAG_MUTABLE on this branch; older versions accept FLAG_UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
             // AlarmReceiverActivity is a BroadcastReceiver despite its name, so getBroadcast
             // delivers the close action to it.
             pStopSelf = PendingIntent.getBroadcast(getApplicationContext(), 0, stopSelf,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pStopSelf = PendingIntent.getBroadcast(getApplicationContext(), 0, stopSelf,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * We need to create PendingIntent for notification
         */
        PendingIntent pendingIntent = null;

        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and refreshes
        // its extras, so repeated reminders share one intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        }

        // The same PendingIntent serves the tap, the full-screen intent and the Show action; sound
        // is null here and on the channel, so any audio comes only from the MediaPlayer below.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), default_notification_channel_id)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setFullScreenIntent(pendingIntent, true)
                .addAction(0, getApplicationContext().getString(R.string.show_acti), pendingIntent)
                .addAction(0, getApplicationContext().getString(R.string.close_acti), pStopSelf)
                .setContentTitle(content)
                .setSound(null)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(),
                        R.mipmap.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(getString(R.string.nawm_dhikr_time)))
                .setContentText(getString(R.string.nawm_dhikr_time))
                .setChannelId(NOTIFICATION_CHANNEL_ID);

        // Recreating an existing channel id leaves its importance and sound as first set, so
        // changes the user makes to the channel survive each reminder.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
            notificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // The fixed id 25 means a new reminder replaces any earlier one still showing instead of
        // stacking beside it.
        mNotificationManager.notify(25, builder.build());

        /** Play vibrator and sound */
        GeneralPrefs generalPrefs = new GeneralPrefs(getApplicationContext());

        // GeneralPrefs chooses the alert: the vibration-only and vibration-plus-sound modes
        // vibrate for 500 ms, and with none of the three modes set neither vibration nor sound
        // runs.
        if (generalPrefs.isJustVibrator() || generalPrefs.isVibratorSound()) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // VibrationEffect exists from Android 8; earlier versions use the deprecated
                // millisecond overload with the same 500 ms.
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }
        }

        if (generalPrefs.isJustSound() || generalPrefs.isVibratorSound()) {

            try {
                // Any failure here, including create returning null, is caught and ignored, and
                // the notification posted above stays in place without sound.
                final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.birdsound);
                // The listener frees the player once the clip ends; without release the native
                // player would stay allocated after each reminder.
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

        /**
         * Open the dhikr screen directly; on Android 14 and above only if full-screen intents are allowed
         */

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // canUseFullScreenIntent reflects the user's current grant at each reminder, so
            // turning it off in system settings stops the direct launch with no change here.
            if (mNotificationManager.canUseFullScreenIntent()) {
                getApplicationContext().startActivity(resultIntent);
            }
        } else {
            getApplicationContext().startActivity(resultIntent);
        }

    }


        /**
         * Variant using the soir_dhikr_time text and notification id 2, so it does not replace the
         * id-25 reminder; it vibrates for 2000 ms and plays the sound regardless of GeneralPrefs.
         */
        private void sendNotification2(String content) {

            mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            final Intent resultIntent2 = new Intent(getApplicationContext(), AdkarNawm.class);
            Log.d("call Adkar Massaa", " ");
            resultIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The broadcast sent by this Close action carries the action StopMassaa.
            Intent stopSelf2 = new Intent(getApplicationContext(), AlarmReceiverActivity.class);
            stopSelf2.setAction("ShowMassaa");
            stopSelf2.setAction("StopMassaa");
            stopSelf2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pStopSelf2 = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pStopSelf2 = PendingIntent.getBroadcast(getApplicationContext(), 0, stopSelf2,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                pStopSelf2 = PendingIntent.getBroadcast(getApplicationContext(), 0, stopSelf2,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }

            /**
             * We need to create PendingIntent for notification
             */
            PendingIntent pendingIntent = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, 0, resultIntent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0, resultIntent2, PendingIntent.FLAG_UPDATE_CURRENT);

            }

            NotificationCompat.Builder builder2 = new NotificationCompat.Builder(getBaseContext(), default_notification_channel_id)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setFullScreenIntent(pendingIntent, true)
                    .addAction(0, getApplicationContext().getString(R.string.show_acti), pendingIntent )
                    .addAction(0, getApplicationContext().getString(R.string.close_acti), pStopSelf2)
                    .setContentTitle(content)
                    .setSound(null)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(),
                            R.mipmap.ic_launcher))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(getString(R.string.soir_dhikr_time)))
                    .setContentText(getString(R.string.soir_dhikr_time))
                    .setChannelId(NOTIFICATION_CHANNEL_ID);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(
                        NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
                notificationChannel.setSound(null, null);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }

            mNotificationManager.notify(2, builder2.build());

            /** Play vibrator and sound */
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(2000, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(2000);
            }

            try {
                final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.birdsound);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.stop();
                        mp.release();
                    }
                });
                mp.start();
            } catch (Exception ignored) {
            }

        }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs once the service is destroyed after its queued work, cancelling the alarm and then
        // setting it again through fresh NawmDhikrAlarmReceiver instances, cancel first.
        new NawmDhikrAlarmReceiver().cancelAlarm(this.getBaseContext());
        new NawmDhikrAlarmReceiver().setAlarm(this.getBaseContext());
        Log.e("NAWM COMPLETED WORK:", "All work complete");

    }

    /**
     * Reads surah_namex from the app's default shared preferences, not the soir file, and returns
     * the string "0" when it was never saved.
     */
    public String getValue_surahname() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getString("surah_namex", "0");
    }

}
