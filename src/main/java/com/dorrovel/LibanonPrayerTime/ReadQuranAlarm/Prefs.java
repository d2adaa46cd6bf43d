/*
 * Wraps the shared-preferences file named by PREFS_NAME, which stores the daily alarm's on/off
 * flag, its hour and minute, and a user name and token. Each setter writes one key through the
 * single editor made in the constructor and commits synchronously, so the value is on disk before
 * the call returns. Getters read the value back with a fixed default.
 */
package com.dorrovel.LibanonPrayerTime.ReadQuranAlarm;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    //filename
    public static final String PREFS_NAME = "quran";
    public static final String IS_ALARM_SET = "is_alarm_set_for_quran";
    public static final String EXTRA_PRAYER_NAME = "appname_quran";
    public static final String EXTRA_TEXT_BODY = "textbody_quran";
    public static final String USER_NAME = "user_name";
    public static final String USER_ID = "user_id";
    public static final String TOKEN = "token";

    /**
     * Request code of the alarm's PendingIntent; scheduling and cancelling must use the same value
     * to refer to the same alarm.
     */
    public static final int ALARM_ID = 1010;
    int PRIVATE_MODE = 0;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;

    public Prefs(Context context) {
        this._context = context;
        pref = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Returns an empty string rather than null when the key is absent, because the null default of
     * getString is only reached when the key exists.
     */
    public String getString(String PREF_NAME) {
        if (pref.contains(PREF_NAME)) {
            return pref.getString(PREF_NAME, null);
        }
        return "";
    }

    public void setString(String PREF_NAME, String VAL) {
        editor.putString(PREF_NAME, VAL);
        editor.commit();
    }

    public void setToken(String token) {
        editor.putString(TOKEN, token);
        editor.commit();
    }

    public String getToken() {
        return pref.getString(TOKEN, "");
    }

    public void setName(String name) {
        editor.putString(USER_NAME, name);
        editor.commit();
    }

    public String getName() {
        return pref.getString(USER_NAME, "");
    }

    public boolean isAlarmSetFor() {
        return pref.getBoolean(IS_ALARM_SET, false);
    }

    public void setAlarmFor(boolean alarmOn) {
        editor.putBoolean(IS_ALARM_SET, alarmOn);
        editor.commit();
    }

    /**
     * An unset hour and minute default to 13 and 14, so an alarm scheduled before the user picks a
     * time fires at 13:14.
     */
    public int getHour() {
        return pref.getInt("hours_set", 13);
    }

    public void setHour(int h) {
        editor.putInt("hours_set", h);
        editor.commit();
    }

    public int getMinutes() {
        return pref.getInt("minutes_set", 14);
    }

    public void setMinutes(int m) {
        editor.putInt("minutes_set", m);
        editor.commit();
    }
}
