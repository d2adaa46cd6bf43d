package com.dorrovel.LibanonPrayerTime.DhikrAlarm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the evening reminder settings in the "soir" preference file. NawmPrefs shares that file
 * for the bedtime reminder, so every key here is the evening reminder's own.
 */
public class SoirPrefs {

    public static final String PREFS_NAME = "soir";
    public static final String IS_ALARM_SET = "is_alarm_set_for_massaa";
    public static final String TIME_CHANGED = "massaa_time_changed";
    public static final String HOUR = "massaahours_set";
    public static final String MINUTES = "massaaminutes_set";

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public SoirPrefs(Context context) {
        pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /** On until the user turns it off, like the other reminders. */
    public boolean isAlarmSetFor() {
        return pref.getBoolean(IS_ALARM_SET, true);
    }

    public void setAlarmFor(boolean alarmOn) {
        editor.putBoolean(IS_ALARM_SET, alarmOn);
        editor.commit();
    }

    /** False until a time is picked: the reminder then follows Maghrib. */
    public boolean isTimeChanged() {
        return pref.getBoolean(TIME_CHANGED, false);
    }

    public void setChangeTime(boolean changed) {
        editor.putBoolean(TIME_CHANGED, changed);
        editor.commit();
    }

    public int getHour() {
        return pref.getInt(HOUR, 17);
    }

    public void setHour(int hour) {
        editor.putInt(HOUR, hour);
        editor.commit();
    }

    public int getMinutes() {
        return pref.getInt(MINUTES, 30);
    }

    public void setMinutes(int minutes) {
        editor.putInt(MINUTES, minutes);
        editor.commit();
    }
}
