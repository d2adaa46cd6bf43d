/*
 * Plays the adhan when a prayer time arrives. onStartCommand restores the saved locale and reads
 * the prayer names from the intent. It then posts a high-priority full-screen notification that
 * also makes the service foreground, starts the audio and opens AzanAlarmActivity. playAlarm picks
 * a raw sound from preferences, raises a silent stream to 80%, can ramp the volume up through
 * AscendingAlarmHandler and mutes the stream for a prayer the user silenced. onCompletion plays
 * the sound a second time, and the end of that second play, a lasting loss of audio focus or a
 * ringing call leads to stopAlarm, which restores the volume through the fields playAlarm filled
 * and leaves the foreground.
 */
package com.dorrovel.LibanonPrayerTime.AdanPrayerTime;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.PendingIntentCreator;
import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.CityPrefs;
import com.dorrovel.LibanonPrayerTime.QuranMP3.AlarmReceiverActivity;
import com.dorrovel.LibanonPrayerTime.QuranMP3.controllers.SharedPreferencesManager;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.GlobalConfig;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.Utils;
import com.dorrovel.LibanonPrayerTime.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The service is its own MediaPlayer completion listener, so the end of the first playback started
 * by playAlarm arrives in onCompletion.
 */
public class AdanSalaatSchedulingService extends JobIntentService implements Constants, MediaPlayer.OnCompletionListener {
    public static final String TAG = "Scheduling Demo";
    /**
     * This id names both the channel made in createNotificationChannel and the channel each adhan
     * notification is set to, so the two must stay equal.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "102201";
    /**
     * Only passed to the builder constructor; setChannelId on the same builder later replaces it
     * with NOTIFICATION_CHANNEL_ID.
     */
    private static final String default_notification_channel_id = "default1";
    private final IBinder binder = new LocalBinder();
    /**
     * JobIntentService needs the same job id for every enqueue of this service class.
     */
    static final int JOB_ID = 1000;

    /**
     * Static so the static AscendingAlarmHandler can read it; playback, volume, mute, unmute and
     * focus requests all use this one stream.
     */
    static int mAudioStream = AudioManager.STREAM_MUSIC;
    AppSetting2 appSetting2;
    private NotificationManager mNotificationManager;
    Runnable mAutoStop = null;
    Runnable mStartDua = null;
    NotificationCompat.Builder builder;
    public AudioManager mAudioManager;
    /**
     * Stays -1 until playAlarm reads the stream volume; stopAlarm restores the volume only when it
     * is no longer -1.
     */
    public int mOriginalVolume = -1;
    public MediaPlayer mMediaPlayer;
    /**
     * Created on the first ascending playback and set back to null by stopAlarm after its pending
     * volume steps are removed.
     */
    AscendingAlarmHandler mAscHandler;
    int maxVolume = 50;
    int curVolume = 5;
    /**
     * playAlarm chooses a sound for Fajr or the other prayers only while this is false.
     */
    boolean mPreAlarm = false;
    Handler hand = new Handler();
    String prayerName = null;
    String prayerNameArabic = null;
    /**
     * Kept after playAlarm so onCompletion can open a second player on the same sound.
     */
    AssetFileDescriptor assetFileDescriptor = null;

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
        // This replaces the listener assigned at the field declaration, since field initializers
        // run before onCreate. AUDIOFOCUS_GAIN starts or resumes playback, a passing loss pauses
        // it, and a lasting loss (which the call listener also passes on) stops the adhan.
        mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    startAlarm();
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    stopAlarm();
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                }
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent there is no prayer name, so nothing is played and START_NOT_STICKY keeps
        // the system from recreating the service for it.
        if (intent == null) return START_NOT_STICKY;
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(this);
        // The locale is restored before any getString call, so the notification text and the
        // prayer-name comparisons in sendNotification and playAlarm use the user's chosen
        // language.
        GlobalConfig.local = sharedPreferencesManager.GetStringPreferences(SharedPreferencesManager._local, GlobalConfig.local);
        GlobalConfig.lang_id = sharedPreferencesManager.GetStringPreferences(SharedPreferencesManager._lang_id, GlobalConfig.lang_id);
        Utils.updateLocal(this, GlobalConfig.local, GlobalConfig.lang_id);

        // Must be set before sendNotification and playAlarm, which both read the mute and
        // ascending settings from it.
        appSetting2 = new AppSetting2(getApplicationContext());
        // The extras are crossed over. prayerName comes from "prayer_name2" and drives sound and
        // mute choices. prayerNameArabic comes from "prayer_name" and is what the user sees.
        prayerName = intent.getStringExtra("prayer_name2");
        prayerNameArabic = intent.getStringExtra("prayer_name");
        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        now.setTimeInMillis(System.currentTimeMillis());
        // When getTimeFormatFor(0) returns 0 the title uses the 24-hour hour without padding, e.g.
        // 17:05 gives "17:05 Asr"; otherwise it uses the 12-hour hour and an am/pm marker, giving
        // "5:05 pm Asr". Argument 1 is the displayed name, argument 2 the Calendar.
        String fmt = AppSettings.getInstance(this).getTimeFormatFor(0) == 0 ? "%2$tk:%2$tM %1$s" : "%2$tl:%2$tM %2$tp %1$s";
        CityPrefs cityPrefs = new CityPrefs(this);
        String nameCity = cityPrefs.getCityName();
        // The body joins the notification_body text for the prayer, the selon_ville text and the
        // saved city name, separated by spaces.
        sendNotification(String.format(fmt, prayerNameArabic, now), getString(R.string.notification_body, prayerNameArabic) + " " + getString(R.string.selon_ville) + " " + nameCity);
        // The notification comes first, so the service is already in the foreground when audio
        // starts and the activity is launched.
        playAdhanVoice();
        callAdhanActivity();

        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Together with the check below, this registers the call listener on API levels 23 to 30,
        // among others. For example API 28 registers it, while API 22 and API 33 do not, and there
        // a ringing call does not stop the adhan.
        if (android.os.Build.VERSION.SDK_INT != 21 && android.os.Build.VERSION.SDK_INT != 22 && android.os.Build.VERSION.SDK_INT != 19 && android.os.Build.VERSION.SDK_INT != 16 && android.os.Build.VERSION.SDK_INT != 17 && android.os.Build.VERSION.SDK_INT != 18 && android.os.Build.VERSION.SDK_INT != 19) {
            Log.e("not android 5 or 5.1", "Ring Alarm");
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {//31
                mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }

        // The intent is then handed to JobIntentService's own start handling, whose onHandleWork
        // here does nothing.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding clients get a LocalBinder, whose getService gives them this instance.
        return binder;
    }

    static void enqueueWork(Context context, Intent work) {
        // Callers enqueue through here so every request uses this class and JOB_ID.
        enqueueWork(context, AdanSalaatSchedulingService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // The work is done in onStartCommand
    }

    private void playAdhanVoice() {
        Log.d("Play Adan", " " + prayerName);
        try {
            // Any exception from choosing, preparing or starting the sound is only logged, so
            // onStartCommand still opens the activity and registers the call listener.
            playAlarm();
        } catch (Exception e1) {
            Log.e("AzanAlarmActivity", e1.getMessage(), e1);
        }
    }

    private static class AscendingAlarmHandler extends Handler {
        /**
         * A weak reference lets the AudioManager be collected even while delayed steps are queued;
         * a cleared reference makes that step do nothing.
         */
        WeakReference<AudioManager> mAudioManagerRef = null;

        public AscendingAlarmHandler(AudioManager audioManager) {
            mAudioManagerRef = new WeakReference<>(audioManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AudioManager audioManager = mAudioManagerRef.get();
            if (audioManager != null) {
                // msg.what is the step number, so 2 gives 40% and 5 gives 100%.
                float percentage = 20f * msg.what;
                Log.e("Adhan Ascending percent", " " + percentage);
                // AlarmUtils turns the percentage into a volume index for the shared stream, and
                // the flags value 0 sets it without showing any volume UI.
                int currentAlarmVolume = AlarmUtils.getAlarmVolumeFromPercentage(audioManager, mAudioStream, percentage);
                Log.e("Adhan Ascending", " " + currentAlarmVolume);
                audioManager.setStreamVolume(mAudioStream, currentAlarmVolume, 0);
            }
        }
    }


    private void sendNotification(String title, String msg) {
        // Id 79 is cleared here and again in stopAlarm; this service's own notification uses id 5.
        NotificationManagerCompat.from(getApplicationContext()).cancel(79);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Tapping the notification, its show action and the full-screen intent all open
        // AzanAlarmActivity with the displayed prayer name and action ShowAdan.
        Intent launchIntent = new Intent(getApplicationContext(), AzanAlarmActivity.class);
        Log.d("call RingActivity", " " + prayerNameArabic);
        launchIntent.putExtra("prayer_name", prayerNameArabic);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent stopIntent = new Intent(getApplicationContext(), AlarmReceiverActivity.class);
        Intent muteIntent = new Intent(getApplicationContext(), AlarmReceiverActivity.class);

        stopIntent.setAction("StopAdan");
        launchIntent.setAction("ShowAdan");
        muteIntent.setAction("MuteAdan");
        stopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntentCreator.getBroadcast(getApplicationContext(), 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Both action labels below share this one pending intent to AlarmReceiverActivity with
        // action MuteAdan; only the label shown changes.
        PendingIntent muteAdanPendingIntent = PendingIntentCreator.getBroadcast(getApplicationContext(), 0, muteIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent contentIntent = PendingIntentCreator.getActivity(this, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Ongoing with high priority, public lock-screen visibility and a full-screen intent, so
        // the alarm can appear over the lock screen; the long body goes in a BigTextStyle.
        NotificationCompat.Builder builder1 = new NotificationCompat.Builder(getBaseContext(), default_notification_channel_id).setSmallIcon(R.mipmap.ic_launcher).setContentIntent(contentIntent).setPriority(NotificationCompat.PRIORITY_HIGH).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setOngoing(true).setFullScreenIntent(contentIntent, true).setContentTitle(title).setAutoCancel(true).setLargeIcon(BitmapFactory.decodeResource((getBaseContext()).getResources(), R.mipmap.ic_launcher)).setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setContentText(msg).setChannelId(NOTIFICATION_CHANNEL_ID);
        // With no prayer name the notification gets no action buttons.
        if (prayerName != null) {
            // When the mute setting for this prayer is on, the second action is labelled
            // enable_voice_adan. Friday is matched against the literal "friday" rather than a
            // resource string.
            if (prayerName.equalsIgnoreCase(getString(R.string.fajr)) && appSetting2.isAdanFajrMute()) {
                builder1.addAction(0, getApplicationContext().getString(R.string.show_acti), contentIntent)
                        .addAction(0, getApplicationContext().getString(R.string.enable_voice_adan), muteAdanPendingIntent);

            } else if (prayerName.equalsIgnoreCase(getString(R.string.dhuhr)) && appSetting2.isAdanDhurMute()) {
                builder1.addAction(0, getApplicationContext().getString(R.string.show_acti), contentIntent)
                        .addAction(0, getApplicationContext().getString(R.string.enable_voice_adan), muteAdanPendingIntent);

            } else if (prayerName.equalsIgnoreCase(getString(R.string.asr)) && appSetting2.isAdanAsrMute()) {
                builder1.addAction(0, getApplicationContext().getString(R.string.show_acti), contentIntent)
                        .addAction(0, getApplicationContext().getString(R.string.enable_voice_adan), muteAdanPendingIntent);

            } else if (prayerName.equalsIgnoreCase(getString(R.string.maghrib)) && appSetting2.isAdanMaghrebMute()) {
                builder1.addAction(0, getApplicationContext().getString(R.string.show_acti), contentIntent)
                        .addAction(0, getApplicationContext().getString(R.string.enable_voice_adan), muteAdanPendingIntent);

            } else if (prayerName.equalsIgnoreCase(getString(R.string.isha)) && appSetting2.isAdanIshaMute()) {
                builder1.addAction(0, getApplicationContext().getString(R.string.show_acti), contentIntent)
                        .addAction(0, getApplicationContext().getString(R.string.enable_voice_adan), muteAdanPendingIntent);

            } else if (prayerName.equalsIgnoreCase("friday") && appSetting2.isAdanFridayMute()) {
                builder1.addAction(0, getApplicationContext().getString(R.string.show_acti), contentIntent)
                        .addAction(0, getApplicationContext().getString(R.string.enable_voice_adan), muteAdanPendingIntent);

            } else {
                // A prayer whose mute setting is off, or a name that matches none above, gets the
                // silent_adan label instead.
                builder1.addAction(0, getApplicationContext().getString(R.string.show_acti), contentIntent)
                        .addAction(0, getApplicationContext().getString(R.string.silent_adan), muteAdanPendingIntent);
            }
        }

        // Posting and then starting the foreground with the same id 5 turns this notification into
        // the foreground notification. A failure to start the foreground is only logged, and
        // playback goes on.
        mNotificationManager.notify(5, builder1.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                // From Android Q the foreground type is declared as media playback to match the
                // adhan audio.
                startForeground(5, builder1.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } catch (Exception e) {
                Log.e("Unable to start foreg", "" + e.getMessage());
            }
        } else {
            try {
                startForeground(5, builder1.build());
            } catch (Exception e) {
                Log.e("unable to start foregro", "" + e.getMessage());
            }
        }

        // One vibration of 1000 ms; before Android O the older millisecond overload is used.
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(1000);
        }
    }


    /**
     * The channel is created at IMPORTANCE_HIGH with public lockscreen visibility and no sound of
     * its own, since the service plays the adhan itself. Recreating an
     * existing channel id leaves the user's changes in place.
     */
    public void createNotificationChannel() {
        // Create a notification manager object.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels are only available in OREO and higher.
        // So, add a check on SDK version.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create the NotificationChannel with all the parameters.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            notificationChannel.setSound(null, null);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }
        Log.e("createNotification", "createNotificationChannel");
    }

    public void callAdhanActivity() {
        // The manager is needed for the full-screen permission check on newer releases.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent activityIntent = new Intent(getApplicationContext(), AzanAlarmActivity.class);
        Log.d("call AdhanActiv", " " + prayerNameArabic);
        activityIntent.putExtra("prayer_name", prayerNameArabic);

        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 34 and above the activity is started only when canUseFullScreenIntent allows it;
        // otherwise the user reaches it through the notification. Earlier releases always start
        // it.
        if (Build.VERSION.SDK_INT >= 34) {
            if (mNotificationManager.canUseFullScreenIntent()) {
                getApplicationContext().startActivity(activityIntent);
            }
        } else {
            getApplicationContext().startActivity(activityIntent);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the id 5 notification.
        stopForeground(true);
        //stop alarm then
        new AdanSalaatAlarmReceiver().cancelAlarm(getBaseContext());
        //set alarm again
        new AdanSalaatAlarmReceiver().setAlarm(getBaseContext());
        Log.e("COMPLETED WORK:", "All work complete");

    }

    public String getValue_villename() {
        // Returns "0" when no city name was stored.
        return PreferenceManager.getDefaultSharedPreferences(this).getString("name_ville_maroc", "0");
    }

    public int getValue_athan_name() {
        // Defaults to 1, which playAlarm maps to athan1.
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("athan_name", 1);
    }

    public int getValue_athan_fajr_name() {
        // Defaults to 2, which playAlarm maps to athan2.
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("athan_fajr_name", 2);
    }


    public void playAlarm() throws Exception {
        // Without a prayer name the athan1 sound is used.
        if (prayerName == null) {
            assetFileDescriptor = getResources().openRawResourceFd(R.raw.athan1);
        } else if (prayerName.equalsIgnoreCase(getString(R.string.fajr))) {
            // Fajr has its own setting: codes 2, 4, 6, 8, 13 and 14 each pick a sound, and 14
            // shares takbirat_son12 with code 12 of the other prayers. Codes not listed here leave
            // assetFileDescriptor unchanged.
            if (!mPreAlarm && getValue_athan_fajr_name() == 2) {
                assetFileDescriptor = getResources().openRawResourceFd(R.raw.athan2);
            } else if (!mPreAlarm && getValue_athan_fajr_name() == 4) {
                assetFileDescriptor = getResources().openRawResourceFd(R.raw.asbahna);
            } else if (!mPreAlarm && getValue_athan_fajr_name() == 6) {
                assetFileDescriptor = getResources().openRawResourceFd(R.raw.afassi_fajr);
            } else if (!mPreAlarm && getValue_athan_fajr_name() == 8) {
                assetFileDescriptor = getResources().openRawResourceFd(R.raw.adan_fajr_ma);
            } else if (!mPreAlarm && getValue_athan_fajr_name() == 13) {
                assetFileDescriptor = getResources().openRawResourceFd(R.raw.adan3_f_son13);
            } else if (!mPreAlarm && getValue_athan_fajr_name() == 14) {
                assetFileDescriptor = getResources().openRawResourceFd(R.raw.takbirat_son12);
            }
        } else {
            // All other prayers use codes 1, 3, 5, 7, 10, 11 and 12.
            if (!mPreAlarm && getValue_athan_name() == 1) {
                assetFileDescriptor = getResources().openRawResourceFd(R.raw.athan1);
            } else if (!mPreAlarm && getValue_athan_name() == 3) {
                assetFileDescriptor = getResources().openRawResourceFd(R.raw.athan3);
            } else if (!mPreAlarm && getValue_athan_name() == 5) {
                assetFileDescriptor = getResources().openRawResourceFd(R.raw.afassi);
            } else if (!mPreAlarm && getValue_athan_name() == 7) {
                assetFileDescriptor = getResources().openRawResourceFd(R.raw.adan_maroc);
            } else if (!mPreAlarm && getValue_athan_name() == 10) {
                assetFileDescriptor = getResources().openRawResourceFd(R.raw.adan3_son10);
            } else if (!mPreAlarm && getValue_athan_name() == 11) {
                assetFileDescriptor = getResources().openRawResourceFd(R.raw.adan4_son11);
            } else if (!mPreAlarm && getValue_athan_name() == 12) {
                assetFileDescriptor = getResources().openRawResourceFd(R.raw.takbirat_son12);
            }
        }
        // Registering this service as the listener sends the end of this first play to
        // onCompletion.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());


        mAudioManager = ((AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE));
        // The volume is read before any change so stopAlarm can restore it. If the stream was at
        // 0, it is raised to 80% so the adhan is audible; STREAM_MUSIC here is the same stream as
        // mAudioStream.
        mOriginalVolume = mAudioManager.getStreamVolume(mAudioStream);
        if (mOriginalVolume == 0) {
            int resetVolume = AlarmUtils.getAlarmVolumeFromPercentage(mAudioManager, mAudioStream, 80.0F);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, resetVolume, 0);
        }

        mMediaPlayer.setLooping(false);
        mMediaPlayer.setAudioStreamType(mAudioStream);
        // prepare runs synchronously, so the player is ready before focus is asked for. Playback
        // starts at once only when focus is granted; otherwise it waits for AUDIOFOCUS_GAIN in the
        // listener.
        mMediaPlayer.prepare();
        if ((mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener, mAudioStream, AudioManager.AUDIOFOCUS_GAIN)) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            startAlarm();
        }
        // The ascending mode sets 20% at once, then raises it after 10, 20, 30 and 40 seconds to
        // 40, 60, 80 and 100%; all delays count from this moment.
        if (appSetting2.isAscendingAdan()) {
            int ascVolume = AlarmUtils.getAlarmVolumeFromPercentage(mAudioManager, mAudioStream, 20.0F);
            mAudioManager.setStreamVolume(mAudioStream, ascVolume, 0);
            if (mAscHandler == null) {
                mAscHandler = new AscendingAlarmHandler(mAudioManager);
            }
            mAscHandler.sendEmptyMessageDelayed(2, 10000); //40
            mAscHandler.sendEmptyMessageDelayed(3, 20000); //60
            mAscHandler.sendEmptyMessageDelayed(4, 30000); //80
            mAscHandler.sendEmptyMessageDelayed(5, 40000); //100
        }

        // Muting happens after playback has started, so the player runs on the muted stream, and
        // stopAlarm unmutes it. Each prayer checks its own mute setting.
        if (prayerName.equalsIgnoreCase(getString(R.string.fajr)) && appSetting2.isAdanFajrMute()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mAudioManager.adjustStreamVolume(mAudioStream, AudioManager.ADJUST_MUTE, 0);
            } else {
                mAudioManager.setStreamMute(mAudioStream, true);
            }

        } else if (prayerName.equalsIgnoreCase(getString(R.string.dhuhr)) && appSetting2.isAdanDhurMute()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mAudioManager.adjustStreamVolume(mAudioStream, AudioManager.ADJUST_MUTE, 0);
            } else {
                mAudioManager.setStreamMute(mAudioStream, true);
            }

        } else if (prayerName.equalsIgnoreCase(getString(R.string.asr)) && appSetting2.isAdanAsrMute()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mAudioManager.adjustStreamVolume(mAudioStream, AudioManager.ADJUST_MUTE, 0);
            } else {
                mAudioManager.setStreamMute(mAudioStream, true);
            }

        } else if (prayerName.equalsIgnoreCase(getString(R.string.maghrib)) && appSetting2.isAdanMaghrebMute()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mAudioManager.adjustStreamVolume(mAudioStream, AudioManager.ADJUST_MUTE, 0);
            } else {
                mAudioManager.setStreamMute(mAudioStream, true);
            }

        } else if (prayerName.equalsIgnoreCase(getString(R.string.isha)) && appSetting2.isAdanIshaMute()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mAudioManager.adjustStreamVolume(mAudioStream, AudioManager.ADJUST_MUTE, 0);
            } else {
                mAudioManager.setStreamMute(mAudioStream, true);
            }

        } else if (prayerName.equalsIgnoreCase("friday") && appSetting2.isAdanFridayMute()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mAudioManager.adjustStreamVolume(mAudioStream, AudioManager.ADJUST_MUTE, 0);
            } else {
                mAudioManager.setStreamMute(mAudioStream, true);
            }

        }
    }

    /**
     * Resets the finished player, then plays the adhan once more from the same descriptor with a
     * fresh player, which stops the alarm when it completes.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The finished first player is stopped if still running and reset; a wrong-state error is
        // only printed.
        if (mMediaPlayer != null) {
            try {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("AdanSalaatScheService", "MediaPlayer is null in onCompletion");
        }
        // Without a descriptor there is nothing to replay, so the alarm ends here.
        if (assetFileDescriptor == null) {
            Log.e("assetFileDescriptor", "null");
            stopAlarm();
            return;
        }
        try {

            // The second player gets its own listener, so its completion stops the alarm instead
            // of coming back to onCompletion, and the sound is heard twice in all.
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());

            mMediaPlayer.setAudioStreamType(mAudioStream);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopAlarm();
                }
            });
            mMediaPlayer.setLooping(false);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e2) {
            Log.e("AzanAlarmActivity", e2.getMessage(), e2);
        }
        // Clears the one-time mute flag once the repeat has been started.
        AppSetting2 appSetting2 = new AppSetting2(getApplicationContext());
        appSetting2.setAdanMute(false);
    }

    public void startAlarm() {
        // Also called on AUDIOFOCUS_GAIN, which resumes a player paused by a passing focus loss;
        // before playAlarm creates a player this does nothing.
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
        Log.d("Alarm Played= ", "");
    }

    public void stopAlarm() {
        // Pending volume steps are removed first so a queued step cannot raise the volume after
        // the stream has been restored.
        if (mAscHandler != null) {
            // Pending ascending-volume steps use what = percent / 20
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
        if (mAutoStop != null) {
            // mAutoStop is only cleared here; nothing in this service posts it.
            mAutoStop = null;
        }
        Log.e("mMediaPlayer= ", "" + mMediaPlayer);
        if (mMediaPlayer != null) {
            Log.e("mMediaPlayer= ", "not null");
            // The player is stopped and released here and set to null, so the later stopService
            // call only leaves the foreground.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            Log.e("MediaPlayer2= ", "" + mMediaPlayer);
            // -1 means playAlarm never read the original volume, so there is nothing to restore.
            // Otherwise a per-prayer or one-time mute is lifted too, and the audio focus that
            // playAlarm requested is given back.
            if (mOriginalVolume != -1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mAudioManager.adjustStreamVolume(mAudioStream, AudioManager.ADJUST_UNMUTE, 0);
                } else {
                    mAudioManager.setStreamMute(mAudioStream, false);
                }
                // The original volume is put back after the unmute, so a stream raised from 0 to
                // 80% returns to 0.
                mAudioManager.setStreamVolume(mAudioStream, mOriginalVolume, 0);
                mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
            }
            Log.e("mOriginalVolume= ", "" + mOriginalVolume);
        }
        // Leaves the foreground and removes the id 5 notification.
        stopService();
        AppSetting2 appSetting2 = new AppSetting2(getApplicationContext());
        // Clears the one-time mute flag whichever way the alarm ended.
        appSetting2.setAdanMute(false);
        Log.e("stopAdan Silent Adan:", " " + appSetting2.isSilentTime());
        NotificationManagerCompat.from(getApplicationContext()).cancel(79);

    }

    public void stopService() {
        // Releases any player still present without stopping it first, then leaves the foreground.
        if (mMediaPlayer != null) {
            Log.e("Adhan playing", "yes");
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        stopForeground(true);
    }

    /**
     * Registered only on the API levels chosen in onStartCommand.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            if (state == TelephonyManager.CALL_STATE_RINGING) {
                // A ringing phone is treated like a lasting loss of audio focus, so the same
                // listener ends the adhan through stopAlarm.
                mOnAudioFocusChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);

            }

        }
    };

    /**
     * This first listener handles only a lasting loss and a gain; onCreate replaces it before any
     * playback requests focus.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                stopAlarm();
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                startAlarm();
            }

        }
    };


    /**
     * Lets bound clients reach this service instance within the same process.
     */
    public class LocalBinder extends Binder {
        public AdanSalaatSchedulingService getService() {
            // Return this service instance so clients can call public methods
            return AdanSalaatSchedulingService.this;
        }
    }

}
