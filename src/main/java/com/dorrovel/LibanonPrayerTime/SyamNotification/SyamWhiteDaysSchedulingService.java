/*
 * Runs a queued background job that shows a high-priority reminder, an optional vibration and
 * sound, and a full-screen FastingWhiteDayActivity screen. enqueueWork queues the intent, and
 * onHandleWork applies the stored language, maps the prayer_name key to a string resource, and
 * does nothing when today's Hijri month is reported as Ramadhan. sendNotification reads the
 * current Hijri month name again, translating it through gethijriMonthArabic when the stored
 * locale is "ar", and appends it to the reminder text. That text goes into both the notification
 * body and the activity extra. Vibration and sound follow the GeneralPrefs mode, and the sound
 * file follows the ringtone stored in AppSetting2.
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

import androidx.annotation.NonNull;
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

public class SyamWhiteDaysSchedulingService extends JobIntentService implements Constants2{

    public static final String TAG = "Scheduling Demo";
    /**
     * Only seeds the builder constructor; the unconditional setChannelId call further down
     * replaces it with NOTIFICATION_CHANNEL_ID, so the notification is never posted to this id.
     */
    private static final String default_notification_channel_id = "default" ;
    /**
     * JobIntentService requires one job id per service class, so this one is used by no other.
     */
    static final int JOB_ID = 1007;
    NotificationCompat.Builder builder;
    /**
     * Assigned at the start of each sendNotification call and read again at its end for the
     * full-screen permission check on API 34 and above.
     */
    private NotificationManager mNotificationManager;

    //we set the channel id
    public static final String NOTIFICATION_CHANNEL_ID = "10003";

    /**
     * Hands the intent to JobIntentService under JOB_ID; the service later calls onHandleWork on a
     * background thread with that same intent, so the caller does not wait for the notification
     * work.
     */
    static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SyamWhiteDaysSchedulingService.class, JOB_ID, work);
    }
    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        // Copies the stored locale and language id into GlobalConfig, keeping the current values
        // as defaults when nothing is stored, and passes them to Utils.updateLocal before any
        // getResources() lookup below. gethijriMonthArabic later reads the GlobalConfig.local
        // value set here.
        SharedPreferencesManager prefsManager = SharedPreferencesManager.getInstance(getApplicationContext());
        GlobalConfig.local = prefsManager.GetStringPreferences(SharedPreferencesManager._local, GlobalConfig.local);
        GlobalConfig.lang_id = prefsManager.GetStringPreferences(SharedPreferencesManager._lang_id, GlobalConfig.lang_id);
        Utils.updateLocal(getApplicationContext(), GlobalConfig.local, GlobalConfig.lang_id);
        Log.e("language: ",GlobalConfig.lang_id +"");

        String prayername = intent.getStringExtra("prayer_name");

        Log.d("prayerName", " "+prayername);
                        // Only "twoDays" and "oneDay" are matched, ignoring case, and replaced by
                        // their white-day resource strings. Any other value reaches
                        // sendNotification unchanged.
                        if (prayername!=null){
                            if (prayername.equalsIgnoreCase("twoDays")){
                                prayername = getResources().getString(R.string.two_white_days);
                            }  else if (prayername.equalsIgnoreCase("oneDay")){
                                prayername = getResources().getString(R.string.one_white_day);
                            }
                        }//prayer name != null

                            // The month name comes from HijriCalendarDate for the current time,
                            // using the value PrefsCalendar stores; when it equals "Ramadhan" in
                            // any case, no notification, sound or screen is produced.
                            PrefsCalendar prfCal = new PrefsCalendar(SyamWhiteDaysSchedulingService.this);
                            String hijriMonth = HijriCalendarDate.getSimpleDateMonth(Calendar.getInstance(), prfCal.getHijriDateM());

                            if (!hijriMonth.equalsIgnoreCase("Ramadhan")){

                                //android 10
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
                                    // Android 10 or above!
                                    //check permission draw over other apps granted or not? from main manifest
                                    if(!Settings.canDrawOverlays(this)) {
                                        Log.d("android 10 or above", "Permission not Granted");
                                        sendNotification(prayername);
                                    } else {
                                        // permission is granted continue
                                        Log.d("android 10 or above", "Permission Granted");
                                        sendNotification(prayername);
                                    }
                                } else {
                                    Log.d("not android 10 or above", " ");
                                    sendNotification(prayername);
                                }

                            }

    }

    /**
     * Steps run in a fixed order: build the text, post the notification, vibrate, play the sound,
     * then open the screen. A playback failure is caught below, so it stops neither the
     * notification already posted nor the later activity launch.
     */
    private void sendNotification(String prayername) {

        // The month is read again here with the same PrefsCalendar value and passed through
        // gethijriMonthArabic, so it matches the month checked in onHandleWork unless the job runs
        // exactly across a month change.
        PrefsCalendar prfCal = new PrefsCalendar(this);
        String currentHijriMonth = HijriCalendarDate.getSimpleDateMonth(Calendar.getInstance(), prfCal.getHijriDateM());
        currentHijriMonth = gethijriMonthArabic(currentHijriMonth);

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(getApplicationContext(), FastingWhiteDayActivity.class);
        Log.d("call Sym white days", " ");
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The screen shows the same reminder text as the notification.
        String text = getResources().getString(R.string.remember_before_white_days) + " "+ prayername + " "+ currentHijriMonth;
        // The text is remember_before_white_days, a space, the mapped prayername, a space, then
        // the month name. For example, with a non-"ar" locale and the key "oneDay" in Rajab, it
        // ends with the one_white_day string followed by " Rajab".
        intent.putExtra(PrefsWhiteDays.EXTRA_TEXT_BODY, text);

        Intent intentstopPlayAlarm = new Intent(getApplicationContext(), AlarmReceiverActivity.class);
        intentstopPlayAlarm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(getApplicationContext(), 0, intentstopPlayAlarm, PendingIntent.FLAG_MUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
        }else {
            PendingIntent.getBroadcast(getApplicationContext(), 0, intentstopPlayAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Android 12 (API 31) and above require an explicit mutability flag on each PendingIntent.
        // With request code 0 and FLAG_UPDATE_CURRENT, each new reminder overwrites the extras of
        // the previous one, so the screen shows the latest text.
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
        }else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Sound is turned off on both the notification and its channel because audio is played
        // separately through MediaPlayer, according to the user's mode. The same pendingIntent
        // serves as both the tap action and the full-screen intent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), default_notification_channel_id)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setFullScreenIntent(pendingIntent, true)

                .setContentTitle(getResources().getString(R.string.noti_syam_ayyam_bid)).setSound(null)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(), R.mipmap.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setChannelId(NOTIFICATION_CHANNEL_ID);


        // Channels exist from Android 8 (API 26). This id is the same one SyamLunSchedulingService
        // creates, and recreating an existing channel does not change its importance or sound, so
        // the first creation decides them for both services.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
            notificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // Notification id 20 is also used by SyamLunSchedulingService, so a reminder from either
        // service replaces one still shown under that id.
        mNotificationManager.notify(20, builder.build());

        GeneralPrefs mGeneralPrefs = new GeneralPrefs(getApplicationContext());

        // The vibrate-only mode and the vibrate-plus-sound mode both reach this block; the
        // sound-only mode skips it.
        if (mGeneralPrefs.isJustVibrator()||mGeneralPrefs.isVibratorSound())
        {
            long VIBRATION_TIME = 1000; // 1 seconds

            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);

            // From API 26 a one-shot VibrationEffect at default amplitude is used; older versions
            // fall back to the millisecond overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(VIBRATION_TIME, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                //deprecated in API 26
                v.vibrate(VIBRATION_TIME);
            }
        }


        AppSetting2 appSettings = new AppSetting2(getApplicationContext());


        if (mGeneralPrefs.isJustSound()||mGeneralPrefs.isVibratorSound())
        {
            Uri alarmSound;
            // An empty stored URI means no ringtone was chosen, so the system default notification
            // sound is played instead.
            if (!appSettings.getRingtoneSelectUri().equalsIgnoreCase("")) {

                alarmSound = Uri.parse(appSettings.getRingtoneSelectUri());

            } else {
                alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            }
            try {
                // MediaPlayer.create returns null when the source cannot be opened. The exception
                // this causes on the next call is caught below and only printed.
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), alarmSound);

                // The player releases itself when playback ends, because no reference to it is
                // kept after this method returns.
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


        //check whether android 14 or above
        if (Build.VERSION.SDK_INT >= 34) {
            //check if full screen intent permission allowed
            if (mNotificationManager.canUseFullScreenIntent()) {
                // From Android 14 (API 34) the app needs the full-screen intent permission.
                // Without it the screen is not opened here, and the notification posted above
                // remains the only signal.
                getApplicationContext().startActivity(intent);
            }
        } else {
            //start work of older android versions
            getApplicationContext().startActivity(intent);
        }

    }




    /**
     * The next alarm stays armed: WhiteDaysSyaAlarmReceiver has already set it when it queued
     * this job.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("COMPLETED WORK:", "All work complete");
    }

    public String getValue_surahname() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        return pref.getString("surah_namex", "0");
    }
    /**
     * Returns the input unchanged unless GlobalConfig.local equals "ar", ignoring case. In that
     * locale, each of the twelve listed month names maps to a fixed Unicode-escaped string, and
     * any other name returns null.
     */
    private String gethijriMonthArabic(String HijriMonth) {
        String arabicMonth = HijriMonth;
        // GlobalConfig.local has already been refreshed from preferences in onHandleWork, since
        // sendNotification is only called from there.
        if (GlobalConfig.local.equalsIgnoreCase("ar")){
            // Matching ignores case, so "rajab" and "Rajab" take the same branch. Names are
            // compared whole, so a name spelled with different spacing or letters falls through to
            // the final else.
            if (HijriMonth.equalsIgnoreCase("Muharram"))
                arabicMonth= "\u0645\u064f\u062d\u064e\u0631\u064e\u0651\u0645";
            else if (HijriMonth.equalsIgnoreCase("Safar"))
                arabicMonth= "\u0635\u064e\u0641\u064e\u0631";
            else if (HijriMonth.equalsIgnoreCase("Rabi Awwal"))
                arabicMonth= "\u0631\u064e\u0628\u0650\u064a\u0652\u0639\u064f \u0627\u0644\u0623\u064e\u0648\u0651\u0644";
            else if (HijriMonth.equalsIgnoreCase("Rabi Akhir"))
                arabicMonth= "\u0631\u064e\u0628\u0650\u064a\u0652\u0639\u064f \u0627\u0644\u062b\u064e\u0651\u0627\u0646\u0650\u064a";
            else if (HijriMonth.equalsIgnoreCase("Jumadal Ula"))
                arabicMonth= "\u062c\u064e\u0645\u064e\u0627\u062f\u0650\u064a \u0627\u0644\u0623\u064e\u0648\u0651\u0644";
            else if (HijriMonth.equalsIgnoreCase("Jumadal Akhira"))
                arabicMonth= "\u062c\u064e\u0645\u064e\u0627\u062f\u0650\u064a \u0627\u0644\u062b\u064e\u0651\u0627\u0646\u0650\u064a";
            else if (HijriMonth.equalsIgnoreCase("Rajab"))
                arabicMonth= "\u0631\u064e\u062c\u064e\u0628";
            else if (HijriMonth.equalsIgnoreCase("Shaaban"))
                arabicMonth= "\u0634\u064e\u0639\u0652\u0628\u064e\u0627\u0646";
            else if (HijriMonth.equalsIgnoreCase("Ramadhan"))
                arabicMonth= "\u0631\u064e\u0645\u064e\u0636\u064e\u0627\u0646";
            else if (HijriMonth.equalsIgnoreCase("Shawwal"))
                arabicMonth= "\u0634\u064e\u0648\u064e\u0651\u0627\u0644";
            else if (HijriMonth.equalsIgnoreCase("Dhulqaada"))
                arabicMonth= "\u0630\u064f\u0648\u0627\u0644\u0652\u0642\u064e\u0639\u0652\u062f\u064e\u0629";
            else if (HijriMonth.equalsIgnoreCase("Dhulhijja"))
                arabicMonth= "\u0630\u064f\u0648\u0627\u0644\u0652\u062d\u0650\u062c\u064e\u0651\u0629";
            else
                arabicMonth= null;

        }
        // With any locale other than "ar", this is the same string that was passed in, e.g.
        // "Shawwal" stays "Shawwal".
        return arabicMonth;
    }
}
