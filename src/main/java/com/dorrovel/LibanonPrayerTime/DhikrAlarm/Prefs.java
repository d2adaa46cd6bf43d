/*
 * Wraps the matin SharedPreferences file that holds the reminder's on/off flag, hour and minutes,
 * plus a token and a user name. SetMatinDikrNotification reads the flag to decide whether to offer
 * its time picker, and writes the picked hour and minutes here. Each setter writes through the one
 * editor made in the constructor and commits at once.
 */
package com.dorrovel.LibanonPrayerTime.DhikrAlarm;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    //-------------------------------------- Alarm Prefs-------------------------
    public static final String PREFS_NAME = "matin";
    public static final int ALARM_ID = 1012;
    public static final String EXTRA_PRAYER_NAME = "appname_matin";
    public static final String EXTRA_TEXT_BODY = "textbody_matin";
    public static final String IS_ALARM_SET = "is_alarm_set_for_matin";

    public static final String USER_NAME = "user_name";

    public static final String TOKEN = "token";
    public static final String USER_ID = "user_id";
    SharedPreferences pref;           // Shared Pref
    SharedPreferences.Editor editor;                   // Editor for Shared preferences
    Context _context;               // _context
    int PRIVATE_MODE = 0;           // Shared pref mode

    public Prefs(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * A missing key yields the empty string rather than null, so callers can compare without a
     * null check.
     */
    public String getString(String PREF_NAME){
        if (pref.contains(PREF_NAME)){
            return pref.getString(PREF_NAME, null);
        }else {
            return "";
        }
    }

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


    //--------------------------Name----------------------------

    public void setName(String name){
        editor.putString(USER_NAME, name);
        editor.commit();
    }

    public String getName(){
        return pref.getString(USER_NAME, "");
    }



    /**
     * Defaults to true, so on first use the checkbox starts ticked and the time picker is
     * available.
     */
    public boolean isAlarmSetFor(){
        return pref.getBoolean(IS_ALARM_SET, true);
    }

    /**
     * commit blocks until the value is written, so a later read of this file sees the new flag.
     */
    public void setAlarmFor(boolean alarmOn){
        editor.putBoolean(IS_ALARM_SET, alarmOn);
        editor.commit();

    }

    /**
     * With nothing saved, hour 7 and minutes 20 give a default of 07:20.
     */
    public int getHour(){
        return pref.getInt("matinhours_set", 7);
    }

    public void setHour(int hour){
        editor.putInt("matinhours_set", hour);
        editor.commit();
    }


    public int getMinutes(){
        return pref.getInt("matinminutes_set", 20);
    }

    public void setMinutes(int minutes){
        editor.putInt("matinminutes_set", minutes);
        editor.commit();
    }
}
