/*
 * Plays the adhan audio for a prayer through the media stream and restores the audio state when it
 * ends. A single shared instance comes from getInstance. playAdhan picks a raw sound from the
 * prayer name and stored preferences, raises a silent stream, applies any per-prayer mute and
 * starts playback. It can also queue a stepped volume ramp on a nested handler. When the first
 * playback finishes, onCompletion plays the same sound once more and then calls stopAlarm, which
 * cancels pending ramp steps, releases the player, unmutes and puts back the volume recorded at
 * the start.
 */
package com.dorrovel.LibanonPrayerTime.AdanPrayerTime;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.R;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Registered as its own completion listener, so the end of the first pass lands in onCompletion
 * below.
 */
public class AdhanPlayer implements MediaPlayer.OnCompletionListener, Constants {
    /**
     * Created on the first getInstance call; later calls return it and ignore their arguments.
     */
    private static AdhanPlayer instance;
    private final Context context;
    private final AppSetting2 preferencesHelper;
    public AppSetting2 appSetting2;
    public AudioManager mAudioManager;
    /**
     * Static so the static nested handler can read it; playAdhan sets it back to the media stream
     * on every call, and every volume, mute and unmute call here goes through it.
     */
    static int mAudioStream = AudioManager.STREAM_MUSIC;
    AscendingAlarmHandler mAscHandler;
    private MediaPlayer mMediaPlayer;
    /**
     * Kept after playAdhan so onCompletion can feed the same sound to the player for a second pass
     * without reopening the resource.
     */
    private AssetFileDescriptor assetFileDescriptor = null;
    private boolean mediaCompleted;


    /**
     * Stays -1 until playAdhan reads the stream volume; stopAlarm restores it only once it differs
     * from -1.
     */
    public int mOriginalVolume = -1;
    /**
     * Remembered so onCompletion can reapply the same prayer's mute setting before the second
     * pass.
     */
    String prayerName = null;

    /**
     * Builds its own AppSetting2 from the given context; getInstance passes the application
     * context so the long-lived instance holds no shorter-lived context.
     */
    public AdhanPlayer(AppSetting2 preferencesHelper, Context context) {
        this.preferencesHelper = preferencesHelper;
        this.context = context;
        this.appSetting2 = new AppSetting2(this.context);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Log.e("AdhanPlayer", "AdhanPlayer Instance");
    }

    /**
     * Synchronized so concurrent first calls create only one player.
     */
    public static synchronized AdhanPlayer getInstance(AppSetting2 preferencesHelper, Context context) {
        if (instance == null) {
            instance = new AdhanPlayer(preferencesHelper, context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Selects the sound, prepares it synchronously and starts it, then returns while it plays.
     * Failures from prepare propagate, and an IOException from setDataSource is rethrown
     * unchecked. With the ascending ramp on, the calling thread needs a Looper, because the
     * handler built here binds to it.
     */
    public void playAdhan(String prayerName) throws Exception {
        Log.e("play azan for", "" + prayerName);
        this.prayerName = prayerName;
        mAudioStream = AudioManager.STREAM_MUSIC;
        mMediaPlayer = new MediaPlayer();
        // A null name plays athan1 and later matches no per-prayer mute.
        if (prayerName == null) {
            assetFileDescriptor = context.getResources().openRawResourceFd(R.raw.athan1);
        } else if (prayerName.equalsIgnoreCase(context.getString(R.string.fajr))) {
            // Fajr selections use the athan_fajr_name preference; every other prayer name uses
            // athan_name. Unset, they read 2 and 1 (athan2, athan1).
            if (getValue_athan_fajr_name() == 2) {
                assetFileDescriptor = context.getResources().openRawResourceFd(R.raw.athan2);
            } else if (getValue_athan_fajr_name() == 4) {
                assetFileDescriptor = context.getResources().openRawResourceFd(R.raw.asbahna);
            } else if (getValue_athan_fajr_name() == 6) {
                assetFileDescriptor = context.getResources().openRawResourceFd(R.raw.afassi_fajr);
            } else if (getValue_athan_fajr_name() == 8) {
                assetFileDescriptor = context.getResources().openRawResourceFd(R.raw.adan_fajr_ma);
            } else if (getValue_athan_fajr_name() == 13) {
                assetFileDescriptor = context.getResources().openRawResourceFd(R.raw.adan3_f_son13);
            } else if (getValue_athan_fajr_name() == 14) {
                assetFileDescriptor = context.getResources().openRawResourceFd(R.raw.takbirat_son12);
            }
        } else {
            // Each getValue call rereads preferences. If the stored value matches no branch here
            // or in the Fajr chain, assetFileDescriptor keeps whatever an earlier call left in it.
            if (getValue_athan_name() == 1) {
                assetFileDescriptor = context.getResources().openRawResourceFd(R.raw.athan1);
            } else if (getValue_athan_name() == 3) {
                assetFileDescriptor = context.getResources().openRawResourceFd(R.raw.athan3);
            } else if (getValue_athan_name() == 5) {
                assetFileDescriptor = context.getResources().openRawResourceFd(R.raw.afassi);
            } else if (getValue_athan_name() == 7) {
                assetFileDescriptor = context.getResources().openRawResourceFd(R.raw.adan_maroc);
            } else if (getValue_athan_name() == 10) {
                assetFileDescriptor = context.getResources().openRawResourceFd(R.raw.adan3_son10);
            } else if (getValue_athan_name() == 11) {
                assetFileDescriptor = context.getResources().openRawResourceFd(R.raw.adan4_son11);
            } else if (getValue_athan_name() == 12) {
                assetFileDescriptor = context.getResources().openRawResourceFd(R.raw.takbirat_son12);
            }
        }


        mMediaPlayer.setOnCompletionListener(this);
        try {
            // reset puts the player in the idle state where setDataSource is allowed; a raw
            // resource is read through offset and length because it sits inside the APK.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(
                    assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength()
            );

        } catch (IOException e1) {
            throw new RuntimeException(e1);
        }

        Log.e("assetFileDescriptor", "" + assetFileDescriptor);

        // Read before the zero-volume bump, the mute and the ramp, so stopAlarm restores the level
        // the user had, including 0.
        mOriginalVolume = mAudioManager.getStreamVolume(mAudioStream);
        int targetVolume = mOriginalVolume;
        // A silent stream would make the adhan inaudible, so it is raised to 80 percent of its
        // range as AlarmUtils computes it; this raised level is not stored in mOriginalVolume.
        if (mOriginalVolume == 0) {
            targetVolume = AlarmUtils.getAlarmVolumeFromPercentage(mAudioManager, mAudioStream, 80);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
        }

        // Applied after any volume bump, so a muted prayer stays silent whatever level was set
        // above.
        this.setAdhanVoiceState(prayerName);
        mMediaPlayer.setLooping(false);
        mMediaPlayer.setAudioStreamType(mAudioStream);
        // prepare blocks until the source is ready, and start must follow it.
        mMediaPlayer.prepare();
        mMediaPlayer.start();
        if (appSetting2.isAscendingAdan()) {
            // The ramp starts at 20 percent right after start. The queued codes then set 40
            // percent at 10 s, 60 at 20 s, 80 at 30 s and 100 at 40 s.
            targetVolume = AlarmUtils.getAlarmVolumeFromPercentage(mAudioManager, mAudioStream, 20);
            mAudioManager.setStreamVolume(mAudioStream, targetVolume, 0);
            // Reused if still present; stopAlarm sets it to null so the next adhan builds a new
            // one.
            if (mAscHandler == null) {
                mAscHandler = new AscendingAlarmHandler(mAudioManager);
            }
            // Each message step raises the volume by 20%, every 10 seconds
            mAscHandler.sendEmptyMessageDelayed(2, 10000L);
            mAscHandler.sendEmptyMessageDelayed(3, 20000L);
            mAscHandler.sendEmptyMessageDelayed(4, 30000L);
            mAscHandler.sendEmptyMessageDelayed(5, 40000L);
        }
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mMediaPlayer != null) {
            try {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                // Returns the player to idle so a new data source can be set for the second pass
                // below.
                mMediaPlayer.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("AdanSalaatScheService", "MediaPlayer is null in onCompletion");
        }
        Log.e("assetFileDescriptor", "" + assetFileDescriptor);
        if (assetFileDescriptor == null) {
            stopAlarm();
        } else {
            // The second pass reapplies the prayer's mute. The ramp is not restarted, but steps
            // still queued keep running.
            this.setAdhanVoiceState(prayerName);

            try {
                mMediaPlayer.setDataSource(
                        assetFileDescriptor.getFileDescriptor(),
                        assetFileDescriptor.getStartOffset(),
                        assetFileDescriptor.getLength()
                );
                mMediaPlayer.setAudioStreamType(mAudioStream);
                // Replacing the listener makes the second pass end in stopAlarm instead of coming
                // back into this method.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopAlarm();
                    }
                });
                mMediaPlayer.setLooping(false);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (Exception e) {
                // Failures are only logged; stopAlarm does not run on this path.
                Log.e("AzanAlarmActivity", e.getMessage(), e);
            }
        }
    }

    /**
     * Mutes the current stream when the stored setting for the named prayer is on. Names are
     * matched case-insensitively against the localized prayer strings, but Friday against the
     * literal "friday". A null or unmatched name changes nothing, and nothing here unmutes.
     */
    private void setAdhanVoiceState(String prayerName) {
        if (prayerName != null) {
            if (prayerName.equalsIgnoreCase(context.getString(R.string.fajr))) {
                if (this.appSetting2.isAdanFajrMute()) {
                    // ADJUST_MUTE on API 23 and above, setStreamMute below it; stopAlarm lifts the
                    // mute the same way.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mAudioManager.adjustStreamVolume(mAudioStream, AudioManager.ADJUST_MUTE, 0);
                    } else {
                        mAudioManager.setStreamMute(mAudioStream, true);
                    }
                }
            } else if (prayerName.equalsIgnoreCase(context.getString(R.string.dhuhr))) {
                if (this.appSetting2.isAdanDhurMute()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mAudioManager.adjustStreamVolume(mAudioStream, AudioManager.ADJUST_MUTE, 0);
                    } else {
                        mAudioManager.setStreamMute(mAudioStream, true);
                    }
                }
            } else if (prayerName.equalsIgnoreCase(context.getString(R.string.asr))) {
                if (this.appSetting2.isAdanAsrMute()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mAudioManager.adjustStreamVolume(mAudioStream, AudioManager.ADJUST_MUTE, 0);
                    } else {
                        mAudioManager.setStreamMute(mAudioStream, true);
                    }
                }
            } else if (prayerName.equalsIgnoreCase(context.getString(R.string.maghrib))) {
                if (this.appSetting2.isAdanMaghrebMute()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mAudioManager.adjustStreamVolume(mAudioStream, AudioManager.ADJUST_MUTE, 0);
                    } else {
                        mAudioManager.setStreamMute(mAudioStream, true);
                    }
                }
            } else if (prayerName.equalsIgnoreCase(context.getString(R.string.isha))) {
                if (this.appSetting2.isAdanIshaMute()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mAudioManager.adjustStreamVolume(mAudioStream, AudioManager.ADJUST_MUTE, 0);
                    } else {
                        mAudioManager.setStreamMute(mAudioStream, true);
                    }
                }
            } else if (prayerName.equalsIgnoreCase("friday")) {
                if (this.appSetting2.isAdanFridayMute()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mAudioManager.adjustStreamVolume(mAudioStream, AudioManager.ADJUST_MUTE, 0);
                    } else {
                        mAudioManager.setStreamMute(mAudioStream, true);
                    }
                }
            }
        }
    }

    /**
     * Mutes the media, alarm and notification streams together through a fresh AudioManager,
     * choosing the mute call by API level as setAdhanVoiceState does.
     */
    private void setSilentMode(Context context) {
        AudioManager am;

        am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
            am.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_MUTE, 0);
            am.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_MUTE, 0);
        } else {
            am.setStreamMute(AudioManager.STREAM_MUSIC, true);
            am.setStreamMute(AudioManager.STREAM_ALARM, true);
            am.setStreamMute(AudioManager.STREAM_NOTIFICATION, true);
        }
        Log.e("set silent mode", "silent");
    }


    /**
     * Clears every pending ramp step so none raise the volume after playback stops, then releases
     * the player, lifts a mute and restores the volume read when playback started.
     */
    public void stopAlarm() {
        // Removes codes 1 to 5, which covers the 2 to 5 that playAdhan queues.
        if (mAscHandler != null) {
            if (mAscHandler.hasMessages(1)) {
                mAscHandler.removeMessages(1);
            }
            if (mAscHandler.hasMessages(2)) {
                mAscHandler.removeMessages(2);
            }
            if (mAscHandler.hasMessages(3)) {
                mAscHandler.removeMessages(3);
            }
            if (mAscHandler.hasMessages(4)) {
                mAscHandler.removeMessages(4);
            }
            if (mAscHandler.hasMessages(5)) {
                mAscHandler.removeMessages(5);
            }
            mAscHandler = null;
        }

        if (mMediaPlayer != null) {
            // The field keeps the released player; playAdhan assigns a new one on its next call.
            mMediaPlayer.release();
            // The mute that setAdhanVoiceState (or the one-time mute) set on the stream is lifted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mAudioManager.adjustStreamVolume(mAudioStream, AudioManager.ADJUST_UNMUTE, 0);
            } else {
                mAudioManager.setStreamMute(mAudioStream, false);
            }
            // An original volume of 0 is restored as 0, undoing the 80 percent bump.
            if (mOriginalVolume != -1) {
                mAudioManager.setStreamVolume(mAudioStream, mOriginalVolume, 0);
            }

        }
        // Clears the mute flag through a separate AppSetting2 built from the same context.
        new AppSetting2(context).setAdanMute(false);
        // Cancels the notifications posted under ids 5 and 79.
        NotificationManagerCompat.from(context).cancel(5);
        NotificationManagerCompat.from(context).cancel(79);

    }

    /**
     * Rereads the default SharedPreferences on each call, so a changed choice takes effect on the
     * next playAdhan.
     */
    public int getValue_athan_name() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("athan_name", 1);
    }

    /**
     * Same lookup for the Fajr key.
     */
    public int getValue_athan_fajr_name() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("athan_fajr_name", 2);
    }

    /**
     * Static, with a weak AudioManager reference, so queued messages hold neither the player nor a
     * strong reference to the audio service. The no-argument Handler constructor binds it to the
     * Looper of the thread that creates it, and messages are handled there.
     */
    private static class AscendingAlarmHandler extends Handler {

        WeakReference<AudioManager> mAudioManagerRef = null;

        public AscendingAlarmHandler(AudioManager audioManager) {
            this.mAudioManagerRef = new WeakReference<AudioManager>(audioManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AudioManager audioManager = mAudioManagerRef.get();
            if (audioManager != null) {
                // Turns the code into a percentage: what 3 gives 3 × 10 × 2 = 60, and what 5 gives
                // 100.
                float percentage = msg.what * 10 * 2;
                // Uses the static stream field, so it ramps the same stream that playAdhan set.
                int targetAlarmVolume = AlarmUtils.getAlarmVolumeFromPercentage(audioManager, mAudioStream, percentage);
                audioManager.setStreamVolume(mAudioStream, targetAlarmVolume, 0);
            }
        }
    }


}
