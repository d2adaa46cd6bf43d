/*
 * Turns a queued request into a visible Ashura fasting reminder. onHandleWork restores the saved
 * language, turns the "twoDays" or "oneDay" code into a localized phrase and passes it to
 * sendNotification. That method builds the reminder text with the current Hijri month and posts it
 * as a high-priority notification with a full-screen intent. It then vibrates or plays a ringtone
 * according to the alert preferences and opens FastingAshoraActivity with the same text.
 * GlobalConfig.local is shared static state: onHandleWork sets it before gethijriMonthArabic reads
 * it.
 */
package com.dorrovel.LibanonPrayerTime.SyamNotification;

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
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AppSetting2;
import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.QuranMP3.AlarmReceiverActivity;
import com.dorrovel.LibanonPrayerTime.QuranMP3.controllers.SharedPreferencesManager;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.GlobalConfig;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.Utils;
import com.dorrovel.LibanonPrayerTime.R;
import com.sahaab.hijri.caldroid.PrefsCalendar;
import com.sahaab.hijricalendar.HijriCalendarDate;

import java.util.Calendar;

public class SyamAchoraDaySchedulingService extends JobIntentService implements Constants2 {
    static final int JOB_ID = 1008;
    /**
     * Every notification from this service is posted on this channel id, and the same id is used
     * to create the channel on Android 8 and above. On those versions a notification on a channel
     * that does not exist is not shown.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "10003";
    NotificationCompat.Builder builder;

    private NotificationManager mNotificationManager;
    public static final String TAG = "Scheduling Demo";
    /**
     * Every enqueue goes through JOB_ID 1008. JobIntentService expects one job id per service
     * class, so keep it distinct from the other scheduling services.
     */
    static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SyamAchoraDaySchedulingService.class, JOB_ID, work);
    }

    private static final String default_notification_channel_id = "default" ;

    /**
     * Runs on JobIntentService's background thread, once per enqueued intent. The locale must be
     * restored before any resource string is read, because the phrase, the title and the reminder
     * text all come from getResources().
     */
    @Override protected void onHandleWork(Intent intent) {
        SharedPreferencesManager sharedPreferencesManager    =   SharedPreferencesManager.getInstance(getApplicationContext());
        GlobalConfig.local   =   sharedPreferencesManager.GetStringPreferences(SharedPreferencesManager._local,GlobalConfig.local);
        GlobalConfig.lang_id   =   sharedPreferencesManager.GetStringPreferences(SharedPreferencesManager._lang_id,GlobalConfig.lang_id);
        Utils.updateLocal(getApplicationContext(),GlobalConfig.local,GlobalConfig.lang_id);
        Log.e("language: ",""+GlobalConfig.lang_id);

        String prayerName    =   intent.getStringExtra("prayer_name");
        Log.d("prayerName", " "+prayerName);
        if(prayerName!=null) {
            // Only these two codes are translated. Any other value passes through unchanged, and a
            // missing extra stays null.
            if (prayerName.equalsIgnoreCase("twoDays")) prayerName = getResources().getString(R.string.two_white_days);
            else  if (prayerName.equalsIgnoreCase("oneDay")) prayerName = getResources().getString(R.string.one_white_day);
        }



        // All three branches call sendNotification with the same argument. The overlay permission
        // check only changes what is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            if (!Settings.canDrawOverlays(this)) {
                Log.d("android 10 or above", "Permission not Granted");
                sendNotification(prayerName);
            } else {
                Log.d("android 10 or above", "Permission Granted");
                sendNotification(prayerName);
            }
        } else {
            Log.d("not android 10 or above", " ");
            sendNotification(prayerName);
        }



    }





    private void sendNotification(String msg)  {
        PrefsCalendar prefsCalendar = new PrefsCalendar(this);

        // The current Hijri month name, worked out by HijriCalendarDate from today's date and a
        // value kept in PrefsCalendar. gethijriMonthArabic expects one of the transliterated names
        // it lists.
        String month = (HijriCalendarDate.getSimpleDateMonth(Calendar.getInstance(), prefsCalendar.getHijriDateM()));

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context,
        // both through the pending intent and directly at the end of this method.
        Intent open = new Intent(getApplicationContext(), FastingAshoraActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The screen shows the same reminder text as the notification.
        String text = getBaseContext().getResources().getString(R.string.remember_before_achora_days) + " " + msg + " " + gethijriMonthArabic(month);
        open.putExtra(PrefsAchoraaDay.EXTRA_TEXT_BODY, text);
        Intent intentstopPlayAlarm = new Intent(getApplicationContext(), AlarmReceiverActivity.class);
        intentstopPlayAlarm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent stopPendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            stopPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentstopPlayAlarm, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            stopPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentstopPlayAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 and above require an explicit mutability flag on each PendingIntent. With
            // request code 0 and FLAG_UPDATE_CURRENT, a later reminder replaces the extras of the
            // existing pending intent, so a tap opens the newest text.
            pendingIntent = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);
        }



        // The notification carries no sound of its own; any alert sound comes from the MediaPlayer
        // below. One pending intent serves as both the tap action and the full-screen intent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), default_notification_channel_id)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)// This will pop up on the screen
                .setFullScreenIntent(pendingIntent, true) // this should apear on the screen
                .setContentTitle(getResources().getString(R.string.noti_syam_ashoura))
                .setSound(null)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(), R.mipmap.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text));











        // Replaces the "default" channel given to the builder, so the notification goes to the
        // channel created just below.
        builder.setChannelId(NOTIFICATION_CHANNEL_ID);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = NOTIFICATION_CHANNEL_ID;
            String channelName = "NOTIFICATION_CHANNEL_NAME";
            int importanceChannel = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel whose id already exists keeps the user's settings for it, so this
            // can run on every reminder.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importanceChannel);

            notificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(notificationChannel);

        }
        // A fixed id, so a new reminder replaces one from this service that is still shown instead
        // of adding a second.
        int mId = 20;





        mNotificationManager.notify(mId, builder.build());

        GeneralPrefs prefs=new GeneralPrefs(getApplicationContext());
        // Vibration runs in the "just vibrator" and "vibrator and sound" modes, as a single 1000
        // ms pulse in either case.
        if (prefs.isJustVibrator()||prefs.isVibratorSound()) {
            Vibrator v = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);
            // Vibrate for 1000 milliseconds
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                //deprecated in API 26
                v.vibrate(1000);
            }
        }

        AppSetting2 appSettings=new AppSetting2(getApplicationContext());
        if (prefs.isJustSound()||prefs.isVibratorSound() ) {
            Uri uri;
            // An empty stored ringtone URI means none was chosen, and the system default
            // notification sound is used.
            if(!appSettings.getRingtoneSelectUri().equalsIgnoreCase(""))
                uri=Uri.parse(appSettings.getRingtoneSelectUri());
            else
                uri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            try {
                // MediaPlayer.create returns null when the URI cannot be opened. The exception
                // that follows is caught below, so the reminder is then silent.
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(),uri);
                // The player releases itself when playback ends; nothing else holds a reference to
                // it.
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
        // On API 34 and above the screen is opened directly only while the app may use full-screen
        // intents; otherwise only the notification appears. Below 34 the screen always opens.
        if (Build.VERSION.SDK_INT >= 34) {
            if (mNotificationManager.canUseFullScreenIntent()) {
                getApplicationContext().startActivity(open);
            }


        } else {

            getApplicationContext().startActivity(open);
        }




    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The next Ashura alarm stays armed: the receiver has already set it.
        Log.e("COMPLETED WORK:",  "All work complete");

    }
    /**
     * Reads "surah_namex" from the default shared preferences, giving "0" when it was never
     * stored.
     */
    public String getValue_surahname(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        return preferences.getString("surah_namex", "0");
    }
    /**
     * Returns the month unchanged unless GlobalConfig.local is "ar". In that case each of the
     * twelve listed names, compared ignoring case, maps to its Arabic form, and any other name
     * gives null.
     */
    private String gethijriMonthArabic(String month){
        String monthArabi=month;
        if(GlobalConfig.local.equalsIgnoreCase("ar")){
            if(month.equalsIgnoreCase("Muharram")) monthArabi="\u0645\u064f\u062d\u064e\u0631\u064e\u0651\u0645";
            else if(month.equalsIgnoreCase("Safar")) monthArabi="\u0635\u064e\u0641\u064e\u0631";
            else if(month.equalsIgnoreCase("Rabi Awwal"))monthArabi="\u0631\u064e\u0628\u0650\u064a\u0652\u0639\u064f \u0627\u0644\u0623\u064e\u0648\u0651\u0644" ;
            else if(month.equalsIgnoreCase("Rabi Akhir"))monthArabi="\u0631\u064e\u0628\u0650\u064a\u0652\u0639\u064f \u0627\u0644\u062b\u064e\u0651\u0627\u0646\u0650\u064a";
            else if(month.equalsIgnoreCase("Jumadal Ula"))monthArabi="\u062c\u064e\u0645\u064e\u0627\u062f\u0650\u064a \u0627\u0644\u0623\u064e\u0648\u0651\u0644";
            else if(month.equalsIgnoreCase("Jumadal Akhira"))monthArabi="\u062c\u064e\u0645\u064e\u0627\u062f\u0650\u064a \u0627\u0644\u062b\u064e\u0651\u0627\u0646\u0650\u064a";
            else if(month.equalsIgnoreCase("Rajab"))monthArabi="\u0631\u064e\u062c\u064e\u0628" ;
            else if(month.equalsIgnoreCase("Shaaban"))monthArabi="\u0634\u064e\u0639\u0652\u0628\u064e\u0627\u0646";
            else if(month.equalsIgnoreCase("Ramadhan"))monthArabi="\u0631\u064e\u0645\u064e\u0636\u064e\u0627\u0646";
            else if(month.equalsIgnoreCase("Shawwal"))monthArabi="\u0634\u064e\u0648\u064e\u0651\u0627\u0644" ;
            else if(month.equalsIgnoreCase("Dhulqaada"))monthArabi="\u0630\u064f\u0648\u0627\u0644\u0652\u0642\u064e\u0639\u0652\u062f\u064e\u0629";
            else if(month.equalsIgnoreCase("Dhulhijja"))monthArabi="\u0630\u064f\u0648\u0627\u0644\u0652\u062d\u0650\u062c\u064e\u0651\u0629";
            else monthArabi=null;
        }
        return monthArabi;
    }
}
