/*
 * Listens for the exact-alarm permission broadcast and, on API 31 or later, re-arms the app's
 * scheduled reminders when the permission is found granted. updateExactAlarm runs eleven private
 * helpers in a fixed sequence. Each helper reads its feature's preference class, cancels that
 * feature's receiver alarm, and sets it again only when at least one of its flags is on. The
 * helpers take no arguments and share only the mContext field, so it must be assigned before any
 * of them runs; both entry points assign it first. A denied permission is only logged and changes
 * no alarm.
 */
package com.dorrovel.LibanonPrayerTime.PrayerTimeCity;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AdanSalaatAlarmReceiver;
import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AdanSalaatAlarmReceiver_FiveMins;
import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AdanSalaatAlarmReceiver_PlusFiveMins;
import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AppSetting2;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.MatinDhikrAlarmReceiver;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.MisbahaAlarmReceiver;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.MisbahaPrefs;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.NawmDhikrAlarmReceiver;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.NawmPrefs;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.SoirDhikrAlarmReceiver;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.SoirPrefs;
import com.dorrovel.LibanonPrayerTime.ReadQuranAlarm.Prefs;
import com.dorrovel.LibanonPrayerTime.ReadQuranAlarm.QuranAlarmReceiver;
import com.dorrovel.LibanonPrayerTime.SyamNotification.AchoraaDaySyaAlarmReceiver;
import com.dorrovel.LibanonPrayerTime.SyamNotification.PrefsAchoraaDay;
import com.dorrovel.LibanonPrayerTime.SyamNotification.PrefsLunJeu;
import com.dorrovel.LibanonPrayerTime.SyamNotification.PrefsWhiteDays;
import com.dorrovel.LibanonPrayerTime.SyamNotification.SyamLunJeuDays;
import com.dorrovel.LibanonPrayerTime.SyamNotification.WhiteDaysSyaAlarmReceiver;

public class AlarmPermissionExactAlarmReciever extends BroadcastReceiver {

    /**
     * Context read by every update helper. Both onReceive and updateExactAlarm set it, so it holds
     * whichever context was passed last.
     */
    Context mContext;
    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        // Any other action reaching this receiver is ignored, and all alarms stay as they are.
        if (AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED.equals(intent.getAction())) {
            Log.e("AlarmMan", " ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_ called");
            // The permission and this broadcast exist from API 31 (S); canScheduleExactAlarms tells
            // whether it was granted or revoked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
                if (alarmManager.canScheduleExactAlarms()) {
                    // Permission granted again: reschedule every enabled alarm
                    updateExactAlarm(context);
                    Log.e("AlarmMan", " ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED granted");
                }else{
                    // Revocation only logs; no helper runs on this path.
                    Log.e("AlarmMan", " ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED not granted");

                }


            }
        }
    }
    /**
     * Each helper cancels its alarm first and then sets it again only if its prefs say it is
     * enabled. A feature that is switched off therefore ends with no pending alarm, and one that
     * is on ends with exactly one. The dashboard calls this each time it opens, so every alarm
     * that is on is armed from the first run.
     */
    void updateExactAlarm(Context context){
        // Assigned again because this package-visible method can be called with a context
        // directly, without going through onReceive.
        mContext = context;
        // Each helper builds its own prefs reader and receiver instance, so no state passes from
        // one call to the next besides mContext.
        updateDhikrMatinAlarmStatus();
        updateDhikrSoirAlarmStatus();
        updateMisbahaAlarmStatus();
        updateAlarmStatus2();
        updateAlarmStatus();
        updateAdanBeforeAlarmStatus();
        updateAdanAfterAlarmStatus();
        updateSyamLunAlarmStatus();
        updateSyamWhiteDaysAlarmStatus();
        updateSyamAchoraDayAlarmStatus();
        updateDhikrNawmAlarmStatus();

    }
    //set dhikr nawm types
    private void updateDhikrNawmAlarmStatus() {
        NawmPrefs prefs = new NawmPrefs(mContext);
        NawmDhikrAlarmReceiver alarm = new NawmDhikrAlarmReceiver();
        boolean nawmAlarm = prefs.isAlarmSetFor();

        alarm.cancelAlarm(mContext);


        if (nawmAlarm) {
            alarm.setAlarm(mContext);

        }
    }




    //set syam days types
    private void updateSyamLunAlarmStatus() {
        // Four separate options share one receiver alarm, read from a single PrefsLunJeu store.
        PrefsLunJeu prefs = new PrefsLunJeu(mContext);
        SyamLunJeuDays alarm = new SyamLunJeuDays();
        boolean monTwoDays = prefs.isTwoDaysSetFor();
        boolean monOneDay = prefs.isOneDaySetFor();
        boolean thuTwoDays = prefs.isTwoDayJeuSetFor();
        boolean thuOneDay = prefs.isOneDayJeuSetFor();
        alarm.cancelAlarm(mContext);

        // The OR arms one alarm if any option is on. With only thuOneDay true the condition holds
        // and setAlarm runs once; with all four false the alarm stays cancelled.
        if (monTwoDays || monOneDay || thuOneDay || thuTwoDays) {
            alarm.setAlarm(mContext);
        }    }


    private void updateSyamWhiteDaysAlarmStatus() {
        PrefsWhiteDays prefs = new PrefsWhiteDays(mContext);
        WhiteDaysSyaAlarmReceiver alarm = new WhiteDaysSyaAlarmReceiver();
        boolean twoDaysAlarm = prefs.isTwoDaysSetFor();
        boolean oneDayAlarm = prefs.isOneDaySetFor();
        alarm.cancelAlarm(mContext);


        // Either flag alone arms the alarm; it stays cancelled only when both are false.
        if (twoDaysAlarm || oneDayAlarm) {
            alarm.setAlarm(mContext);
        }    }


    /**
     * Same two-flag rule as the white-days helper, with its own prefs class and receiver.
     */
    private void updateSyamAchoraDayAlarmStatus() {
        PrefsAchoraaDay prefs = new PrefsAchoraaDay(mContext);
        AchoraaDaySyaAlarmReceiver alarm = new AchoraaDaySyaAlarmReceiver();
        boolean twoDaysAlarm = prefs.isTwoDaysSetFor();
        boolean oneDayAlarm = prefs.isOneDaySetFor();
        alarm.cancelAlarm(mContext);


        if (twoDaysAlarm || oneDayAlarm) {
            alarm.setAlarm(mContext);
        }    }

    //salaat types
    private void updateAlarmStatus() {
        // One receiver alarm covers all five prayers. It is re-armed if any single prayer's flag
        // is on; for example, only asr enabled still arms it.
        AppSetting2 prefs = new AppSetting2(mContext);
        AdanSalaatAlarmReceiver alarm = new AdanSalaatAlarmReceiver();
        boolean fajrAlarm = prefs.isFajrSetFor();
        boolean duhrAlarm = prefs.isDuhrSetFor();
        boolean asrAlarm = prefs.isAsrSetFor();
        boolean maghrebAlarm = prefs.isMaghribSetFor();
        boolean ishaAlarm = prefs.isAishSetFor();
        alarm.cancelAlarm(mContext);


        if (fajrAlarm || duhrAlarm || asrAlarm || maghrebAlarm || ishaAlarm) {
            alarm.setAlarm(mContext);
        }    }

    //reminders before and after the adhan
    private void updateAdanBeforeAlarmStatus() {
        // Reads the same AppSetting2 store as the prayer helper but different flags: the three
        // lead-time options for the reminder before the adhan. Any one of them arms the alarm.
        AppSetting2 prefs = new AppSetting2(mContext);
        AdanSalaatAlarmReceiver_FiveMins alarm = new AdanSalaatAlarmReceiver_FiveMins();
        alarm.cancelAlarm(mContext);
        if (prefs.isFiveMin() || prefs.isTenMin() || prefs.isFiftyMin()) {
            alarm.setAlarm(mContext);
        }
    }

    /**
     * Mirror of the before-adhan helper, using the P-suffixed flags and the PlusFiveMins receiver.
     */
    private void updateAdanAfterAlarmStatus() {
        AppSetting2 prefs = new AppSetting2(mContext);
        AdanSalaatAlarmReceiver_PlusFiveMins alarm = new AdanSalaatAlarmReceiver_PlusFiveMins();
        alarm.cancelAlarm(mContext);
        if (prefs.isFiveMinP() || prefs.isTenMinP() || prefs.isFiftyMinP()) {
            alarm.setAlarm(mContext);
        }
    }

    //quran types
    private void updateAlarmStatus2() {
        // A single flag in the ReadQuranAlarm Prefs class decides whether this receiver's alarm is
        // set again.
        Prefs prefs = new Prefs(mContext);
        QuranAlarmReceiver alarm = new QuranAlarmReceiver();
        boolean quranAlarm = prefs.isAlarmSetFor();
        alarm.cancelAlarm(mContext);


        if (quranAlarm) {
            alarm.setAlarm(mContext);
        }    }


    //misbaha types
    private void updateMisbahaAlarmStatus() {
        // Single-flag pattern again, with MisbahaPrefs and MisbahaAlarmReceiver.
        MisbahaPrefs prefs = new MisbahaPrefs(mContext);
        MisbahaAlarmReceiver alarm = new MisbahaAlarmReceiver();
        boolean misbahaAlarm = prefs.isAlarmSetFor();
        alarm.cancelAlarm(mContext);


        if (misbahaAlarm) {
            alarm.setAlarm(mContext);
        }    }


    //matin dhikr types
    private void updateDhikrMatinAlarmStatus() {
        // Written fully qualified because the imported simple name Prefs already refers to the
        // ReadQuranAlarm class used by updateAlarmStatus2.
        com.dorrovel.LibanonPrayerTime.DhikrAlarm.Prefs prefs = new com.dorrovel.LibanonPrayerTime.DhikrAlarm.Prefs(mContext);
        MatinDhikrAlarmReceiver alarm = new MatinDhikrAlarmReceiver();
        boolean matinAlarm = prefs.isAlarmSetFor();
        alarm.cancelAlarm(mContext);


        if (matinAlarm) {
            alarm.setAlarm(mContext);
        }    }


    //soir dhikr types
    private void updateDhikrSoirAlarmStatus() {
        // Same single-flag pattern with SoirPrefs and its receiver.
        SoirPrefs prefs = new SoirPrefs(mContext);
        SoirDhikrAlarmReceiver alarm = new SoirDhikrAlarmReceiver();
        boolean soirAlarm = prefs.isAlarmSetFor();
        alarm.cancelAlarm(mContext);


        if (soirAlarm) {
            alarm.setAlarm(mContext);
        }    }
}
