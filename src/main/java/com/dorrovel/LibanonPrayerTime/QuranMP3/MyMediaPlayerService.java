/*
 * Keeps one MediaPlayer for the current index into TRACKS and runs as a foreground service while
 * it plays. onStartCommand starts the current track the first time. play releases any old player,
 * creates the new one and chains the next track on completion. Every play or toggle posts the
 * notification again through startForeground, so its button label follows the player state.
 * stopService releases the player, drops the notification, undoes the self-binding and stops the
 * service.
 */
package com.dorrovel.LibanonPrayerTime.QuranMP3;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dorrovel.LibanonPrayerTime.R;

/**
 * Plays the Quran audio tracks one after the other under an ongoing notification whose play/pause,
 * next and exit actions are broadcasts that AlarmReceiverActivity hands to this service through
 * peekService. The service binds itself so that peekService finds its binder.
 */
public class MyMediaPlayerService extends Service {

    /** True while a screen of the app shows the player: exit then only hides the notification. */
    public static boolean isMainAppRunning;

    public static final String ACTION_EXIT = "com.dorrovel.LibanonPrayerTime.QuranMP3intent.action.WIDGET_EXIT";
    public static final String ACTION_PLAY = "com.dorrovel.LibanonPrayerTime.QuranMP3.intent.action.WIDGET_PLAY";
    public static final String ACTION_NEXT = "com.dorrovel.LibanonPrayerTime.QuranMP3.intent.action.WIDGET_ACTION_NEXT";
    static final int NOTIFICATION_ID = 51;
    static final String NOTIFICATION_CHANNEL_ID = "10006";
    /** The recitations, played in this order and then from the first again. */
    static final int[] TRACKS = {R.raw.quran_track1, R.raw.quran_track2, R.raw.quran_track3};

    public class LocalBinder extends Binder {
        public MyMediaPlayerService getService() {
            return MyMediaPlayerService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final ServiceConnection selfConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    private MediaPlayer player;
    private int track;

    @Override
    public void onCreate() {
        super.onCreate();
        // Binding keeps the service alive while it stays bound, so stopService must undo it before
        // stopSelf can end the service.
        bindService(new Intent(this, MyMediaPlayerService.class), selfConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later start requests while a player exists change nothing, so starting the service twice
        // does not restart the track.
        if (player == null) {
            play(track);
        }
        // With START_NOT_STICKY, a service killed by the system is not recreated until something
        // starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Stops playing, removes the notification and ends the service. */
    public void stopService() {
        if (player != null) {
            player.release();
            player = null;
        }
        HideNotification();
        // Unbinding comes before stopSelf because stopSelf does not destroy a service that is
        // still bound.
        unbindService(selfConnection);
        stopSelf();
    }

    public void HideNotification() {
        // Passing true removes the notification, but playback itself carries on.
        stopForeground(true);
    }

    public void TogglePlay() {
        // With no player, a toggle starts the current track from its beginning.
        if (player == null) {
            play(track);
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        showNotification();
    }

    public void NextMp3() {
        // Wraps past the last track: with three tracks, index 2 moves to 0.
        play((track + 1) % TRACKS.length);
    }

    private void play(int index) {
        if (player != null) {
            // The previous player is released before it is replaced, so two players do not hold
            // audio resources at once.
            player.release();
        }
        track = index;
        player = MediaPlayer.create(this, TRACKS[index]);
        // Completion advances the same way as the next button, so the list loops without end.
        player.setOnCompletionListener(mp -> NextMp3());
        player.start();
        showNotification();
    }

    private void showNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later a notification needs a channel. Creating it again on each
            // call with the same id reuses the existing channel.
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    getString(R.string.quran_audio), NotificationManager.IMPORTANCE_LOW));
        }
        boolean playing = player != null && player.isPlaying();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.quran_audio))
                .setContentText(getString(R.string.quran_track, track + 1))
                .setOngoing(true)
                .addAction(0, getString(playing ? R.string.quran_pause : R.string.quran_play), action(ACTION_PLAY))
                .addAction(0, getString(R.string.quran_next), action(ACTION_NEXT))
                .addAction(0, getString(R.string.quran_exit), action(ACTION_EXIT));
        // Posting with the same id replaces the previous notification and keeps the service in the
        // foreground.
        startForeground(NOTIFICATION_ID, builder.build());
    }

    private PendingIntent action(String action) {
        Intent intent = new Intent(this, AlarmReceiverActivity.class).setAction(action);
        // All three actions share request code 0. Their different action strings keep the
        // PendingIntents apart, so FLAG_UPDATE_CURRENT does not merge them.
        return PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
