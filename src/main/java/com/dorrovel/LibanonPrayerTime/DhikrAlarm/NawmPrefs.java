/*
 * Wraps the soir SharedPreferences file that holds the reminder's on/off flag, a time-changed
 * flag, a token and the reminder hour and minutes. EXTRA_PRAYER_NAME is also the intent key the
 * scheduling service reads the notification title from. Every setter writes through the single
 * editor made in the constructor and commits at once.
 */
package com.dorrovel.LibanonPrayerTime.DhikrAlarm;

import android.content.Context;
import android.content.SharedPreferences;

public class NawmPrefs {

    //-------------------------------------- Alarm Prefs-------------------------
    public static final String PREFS_NAME = "soir";
    public static final int ALARM_ID = 1013;
    public static final String EXTRA_PRAYER_NAME = "appname_soir";
    public static final String EXTRA_TEXT_BODY = "textbody_soir";
    public static final String IS_ALARM_SET = "is_alarm_set_for_soir";

    public static final String TOKEN = "token";
    public static final String USER_ID = "user_id";
    public static final String TIME_CHANGED = "time_changed";
    SharedPreferences pref;           // Shared Pref
    SharedPreferences.Editor editor;                   // Editor for Shared preferences
    Context _context;               // _context
    int PRIVATE_MODE = 0;           // Shared pref mode

    public NawmPrefs(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Returns the empty string for a missing key; a stored value is returned as saved.
     */
    public String getString(String PREF_NAME){
        if (pref.contains(PREF_NAME)){
            return pref.getString(PREF_NAME, null);
        }else {
            return "";
        }
    }

    /**
     * commit writes synchronously before returning, and its success flag is discarded.
     */
    public void setString(String PREF_NAME, String VAL){
        editor.putString(PREF_NAME, VAL);
        editor.commit();
    }


    public void setToken(String token){
        editor.putString(TOKEN, token);
        editor.commit();
    }

    public String getToken(){
        return pref.getString(TOKEN, "");
    }

    /**
     * Defaults to true, so the reminder counts as enabled until the user switches it off.
     */
    public boolean isAlarmSetFor(){
        return pref.getBoolean(IS_ALARM_SET, true);
    }

    public void setAlarmFor(boolean alarmOn){
        editor.putBoolean(IS_ALARM_SET, alarmOn);
        editor.commit();
    }

    public boolean isTimeChanged(){
        return pref.getBoolean(TIME_CHANGED, false);
    }

    public void setChangeTime(boolean changed){
        editor.putBoolean(TIME_CHANGED, changed);
        editor.commit();
    }

    /**
     * With nothing saved, hour 22 and minutes 45 give a default of 22:45.
     */
    public int getHour(){
        return pref.getInt("nawmrhours_set", 22);
    }

    public void setHour(int hour){
        editor.putInt("nawmrhours_set", hour);
        editor.commit();
    }

    public int getMinutes(){
        return pref.getInt("nawmrminutes_set", 45);
    }

    public void setMinutes(int minutes){
        editor.putInt("nawmrminutes_set", minutes);
        editor.commit();
    }



}
