/*
 * Keeps a repeating dhikr alarm going for NawmPrefs. When the alarm broadcast arrives and the
 * NawmPrefs flag is on, onReceive queues NawmDhikrSchedulingService with the incoming extras and
 * calls setAlarm to book the next alarm. setAlarm picks the fire time either 40 minutes after Isha
 * from PrayTime or at the fixed hour and minute in NawmPrefs, and moves it to tomorrow if that
 * time has passed. It then registers the time with AlarmManager and enables NawmDhikrBootReceiver.
 * cancelAlarm removes the alarm and disables that receiver.
 */
package com.dorrovel.LibanonPrayerTime.DhikrAlarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AppSetting2;
import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AppSettings;
import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.PrayTime;
import com.dorrovel.LibanonPrayerTime.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.TimeZone;

public class NawmDhikrAlarmReceiver extends BroadcastReceiver {
    /**
     * alarmMgr and alarmIntent are set by setAlarm and reused by cancelAlarm when both run on the
     * same instance; a fresh instance rebuilds them.
     */
    private AlarmManager alarmMgr;
    private Context appContext;
    private PendingIntent alarmIntent;

    @Override
    public void onReceive(Context context, Intent intent) {

        appContext = context;


        // setAlarm puts only "appname_soir" on its intent, so text_body is null when the broadcast
        // comes from that alarm.
        String app_name = intent.getStringExtra("appname_soir");
        String text_body = intent.getStringExtra("textbody_soir");

        NawmPrefs nawmPrefs = new NawmPrefs(context);
        boolean isAlarmSet = nawmPrefs.isAlarmSetFor();
        // Each alarm fires once, so the next one is booked only while the flag stays on. Once the
        // flag is cleared, this delivery queues nothing and the chain stops.
        if (isAlarmSet) {

            Intent service = new Intent(context, NawmDhikrSchedulingService.class);
            service.putExtra("appname_soir", app_name);
            service.putExtra("textbody_soir", text_body);
            NawmDhikrSchedulingService.enqueueWork(context, service);

            setAlarm(context);
        }
    }

    /**
     * Computes the next fire time and schedules it with request code NawmPrefs.ALARM_ID and
     * FLAG_UPDATE_CURRENT, so it replaces an earlier alarm for the same intent. It then enables
     * the boot receiver.
     */
    public void setAlarm(Context context) {
        NawmPrefs nawmPrefs = new NawmPrefs(context);

        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NawmDhikrAlarmReceiver.class);

        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        now.setTimeInMillis(System.currentTimeMillis());

        // Holds today's date with the saved hour and minute. The fixed branch keeps this value;
        // the relative branch replaces it.
        Calendar alarmCal = Calendar.getInstance();

        //From Prefs
        alarmCal.set(Calendar.HOUR_OF_DAY, nawmPrefs.getHour());
        alarmCal.set(Calendar.MINUTE, nawmPrefs.getMinutes());
        alarmCal.set(Calendar.SECOND, 0);
        alarmCal.set(Calendar.MILLISECOND, 0);

        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        // Times come back as "HH:mm" strings in insertion order. Each key is compared with
        // R.string.isha, which stays PrayTime's untranslated English name.
        LinkedHashMap<String, String> prayerTimes = PrayTime.getPrayerTimes(context, 0, 0);
        ArrayList<String> prayerNames = new ArrayList<String>(prayerTimes.keySet());

        // When isTimeChanged is false, the alarm is 40 minutes after Isha. Example with Isha
        // "19:30": at 18:00 the first loop finds 20:10 today, which is after now. At 21:00, 20:10
        // has passed, so the second loop rebuilds 20:10 on the same Calendar and adds a day,
        // giving 20:10 tomorrow from today's Isha time.
        if(!nawmPrefs.isTimeChanged()){//Time is Relative to Ishaa
            boolean isBefore = false;
            for (String key : prayerNames) {
                String prayerTime = prayerTimes.get(key);
                // cal is one Calendar changed in place for every key. If a time plus 40 minutes
                // crosses midnight, later keys keep the new date.
                cal = getCalendarFromPrayerTime(cal, prayerTime);
                cal.add(Calendar.MINUTE, 40);
                if (key.equalsIgnoreCase(context.getResources().getString(R.string.isha))) {
                    if (cal.after(now)) {
                        Log.d("Next dikr nawm Alarm= ", "  at " + cal);
                        alarmCal = cal;
                        isBefore = true;
                        break;
                    }
                }
            }

            if (!isBefore) {
                // alarmCal now refers to the same object as cal, so the second loop keeps changing
                // what the first loop left.
                alarmCal = cal;
                for (String key : prayerNames) {
                    String prayerTime = prayerTimes.get(key);
                    alarmCal = getCalendarFromPrayerTime(alarmCal, prayerTime);
                    alarmCal.add(Calendar.MINUTE, 40);
                    if (key.equalsIgnoreCase(context.getResources().getString(R.string.isha))) {
                        if (alarmCal.before(now)) {
                            alarmCal.add(Calendar.DAY_OF_YEAR, 1);
                            Log.e("Next Nawm Day Alarm  ", " at " + alarmCal);
                            break;
                        }
                    }
                }
            }
        } else {
            //Time is fixed:
            boolean isBefore = false;
            // In fixed mode, today's saved time is kept if it is still ahead; otherwise it is
            // moved one day on. Example: 22:00 saved, now 23:15, gives 22:00 tomorrow. A time
            // equal to now to the millisecond is neither after nor before, so it is kept.
            if ( alarmCal.after(now) ) {
                isBefore = true;
                Log.e("Next dikr nawm Alarm= ", " at " + alarmCal);
            }

            if (!isBefore) {
                if (alarmCal.before(now)) {
                    alarmCal.add(Calendar.DAY_OF_YEAR, 1);
                    Log.e("Next Nawm Day Alarm ", " at " + alarmCal);
                }
            }
        }


        // onReceive reads this back as app_name when the alarm fires and forwards it to the
        // scheduling service.
        intent.putExtra("appname_soir", context.getResources().getString(R.string.menu_nawm));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmIntent = PendingIntent.getBroadcast(context, NawmPrefs.ALARM_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            alarmIntent = PendingIntent.getBroadcast(context, NawmPrefs.ALARM_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // setExactAndAllowWhileIdle exists from API 23 and fires even in Doze. On API 31+ exact
        // alarms need a permission, and without it the alarm falls back to an inexact one that the
        // system may delay.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Log.e("SDK version", "" + Build.VERSION.SDK_INT);
                if (alarmMgr.canScheduleExactAlarms()) {
                    Log.e("permission", " SCHEDULE_EXACT_ALARM_PERMISSION Granted");
                    alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmCal.getTimeInMillis(), alarmIntent);
                } else {
                    Log.e("permission", " SCHEDULE_EXACT_ALARM_PERMISSION not Granted");
                    alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmCal.getTimeInMillis(), alarmIntent);
                }

            } else {
                alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmCal.getTimeInMillis(), alarmIntent);
            }


        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {

            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, alarmCal.getTimeInMillis(), alarmIntent);

        } else {

            alarmMgr.set(AlarmManager.RTC_WAKEUP, alarmCal.getTimeInMillis(), alarmIntent);

        }


        // Enabling NawmDhikrBootReceiver here and disabling it in cancelAlarm keeps the boot
        // receiver's state in step with whether an alarm is booked. DONT_KILL_APP keeps the
        // process running while the state changes.
        ComponentName receiver = new ComponentName(context, NawmDhikrBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);


    }

    public void cancelAlarm(Context context) {
        if (alarmMgr == null) {
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        if (alarmMgr != null) {
            // When no PendingIntent is held, one is rebuilt with the same component and request
            // code NawmPrefs.ALARM_ID as in setAlarm and passed to cancel. Extras play no part in
            // matching.
            if (alarmIntent == null) {
                Intent intent = new Intent(context, NawmDhikrAlarmReceiver.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    alarmIntent = PendingIntent.getBroadcast(context, NawmPrefs.ALARM_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    alarmIntent = PendingIntent.getBroadcast(context, NawmPrefs.ALARM_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                }
            }
            alarmMgr.cancel(alarmIntent);
        }

        //disable boot/reboot receiver
        ComponentName receiver = new ComponentName(context, NawmDhikrBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    public String getValue_surahname(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("surah_namex", "0");
    }

    private int getPrayerIndexFromName(String prayer){
        // Maps a name to an index by its first letter only: "Fajr" gives 0, "Dhuhr" 1, "Asr" 2,
        // "Maghrib" 3, "Isha" 4, and anything else -1. An empty string throws at charAt(0).
        char firstChar = prayer.toLowerCase().charAt(0);
        switch (firstChar){
            case 'f':
                return 0;
            case 'd':
                return 1;
            case 'a':
                return 2;
            case 'm':
                return 3;
            case 'i':
                return 4;
            default:
                return -1;
        }
    }

    /**
     * Indexes 0 to 4 choose a key pattern with a %d slot, which AppSettings.getKeyFor fills with
     * alarmTiming. Any other index gives null.
     */
    private String getPrayerKeyFromIndex(AppSettings appSettings, int prayerIndex, int alarmTiming) {
        switch (prayerIndex){
            case 0:
                return appSettings.getKeyFor("is_fajr_alarm_set_for_%d", alarmTiming);
            case 1:
                return appSettings.getKeyFor("is_dhuhr_alarm_set_for_%d", alarmTiming);
            case 2:
                return appSettings.getKeyFor("is_asr_alarm_set_for_%d", alarmTiming);
            case 3:
                return appSettings.getKeyFor("is_maghrib_alarm_set_for_%d", alarmTiming);
            case 4:
                return appSettings.getKeyFor("is_isha_alarm_set_for_%d", alarmTiming);
            default:
                return null;
        }
    }

    /**
     * Returns the localized resource name for indexes 0 to 4, in the same order as
     * getPrayerIndexFromName, or null for any other index.
     */
    private String getPrayerNameFromIndex(Context context, int prayerIndex) {
        switch (prayerIndex){
            case 0:
                return context.getResources().getString(R.string.fajr);
            case 1:
                return context.getResources().getString(R.string.dhuhr);
            case 2:
                return context.getResources().getString(R.string.asr);
            case 3:
                return context.getResources().getString(R.string.maghrib);
            case 4:
                return context.getResources().getString(R.string.isha);
            default:
                return null;
        }
    }

    private boolean isAlarmEnabledForPrayer(AppSetting2 appSetting2, String prayer, int prayer_index){
        // Sunrise and sunset have to be rejected by name. Their first letter 's' makes
        // getPrayerIndexFromName return -1, and the default case would report them as enabled.
        if(prayer.equalsIgnoreCase("sunrise") || prayer.equalsIgnoreCase("sunset") ){
            return false;
        }
        switch (getPrayerIndexFromName(prayer)){
            case 0:
                return appSetting2.isFajrSetFor();
            case 1:
                return appSetting2.isDuhrSetFor();
            case 2:
                return appSetting2.isAsrSetFor();
            case 3:
                return appSetting2.isMaghribSetFor();
            case 4:
                return appSetting2.isAishSetFor();
            default:
                return true;
        }
    }

    /**
     * Sets only the time fields, keeps the Calendar's date, and returns the same object. "05:07"
     * becomes 5:07:00.000. Input with no colon or with non-numeric parts throws.
     */
    private Calendar getCalendarFromPrayerTime(Calendar cal, String prayerTime) {
        String[] parts = prayerTime.split(":");
        cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(parts[0]));
        cal.set(Calendar.MINUTE, Integer.valueOf(parts[1]));
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal;
    }

}
