/*
 * Keeps the settings of the misbaha reminder in the "misbaha" SharedPreferences file: the
 * constructor opens the file and one Editor, and typed getters and setters read and write a token,
 * a user name, an on/off alarm flag and an alarm hour and minute. Each setter writes through that
 * one shared editor and calls commit, which writes synchronously before returning.
 */
package com.dorrovel.LibanonPrayerTime.DhikrAlarm;

import android.content.Context;
import android.content.SharedPreferences;

// this class is responsible for handle all preferences for MisbahaPrefs
public class MisbahaPrefs {

    Context _context;

    /**
     * 0 is the value of Context.MODE_PRIVATE, so the file is opened private to this app.
     */
    int PRIVATE_MODE = 0;
    SharedPreferences pref;

    SharedPreferences.Editor editor;

    public static final String PREFS_NAME = "misbaha";

    public static final int ALARM_ID = 1011;

    public static final String EXTRA_PRAYER_NAME = "appname_misbaha";
    public static final String EXTRA_TEXT_BODY = "textbody_misbaha";


    /**
     * Flag read by isAlarmSetFor and written by setAlarmFor; it reads as false until it is first
     * written.
     */
    public static final String IS_ALARM_SET= "is_alarm_set_for_misbaha";

    public static final String TOKEN = "token";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";

    public MisbahaPrefs(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public String getString(String PREF_NAME){
        // An absent key yields "" rather than null; a present key returns its stored string.
        if(pref.contains(PREF_NAME)){
            return pref.getString(PREF_NAME, null);
        }else{
            return "";
        }

    }

    public void setString(String PREF_NAME, String VAL){
        editor.putString(PREF_NAME,VAL);
        editor.commit();
    }

    public void setToken(String token){

        editor.putString(TOKEN, token);
        editor.commit();
    }

    public String getToken(){
        return pref.getString(TOKEN, "");
    }

    public void setName(String name){

        editor.putString(USER_NAME, name);
        editor.commit();
    }

    public String getName(){
        return pref.getString(USER_NAME, "");
    }

    public boolean isAlarmSetFor() {
        return pref.getBoolean(IS_ALARM_SET, false);
    }

    public void setAlarmFor(boolean isSet){

        editor.putBoolean(IS_ALARM_SET, isSet);
        editor.commit();
    }

    public int getHour() {
        // Until setHour and setMinutes are called, the alarm time reads as 10:30.
        return  pref.getInt("misbahahours_set",10);
    }

    public void setHour(int h) {
        editor.putInt("misbahahours_set", h);
        editor.commit();
    }

    public int getMinutes() {
        return  pref.getInt("misbahaminutes_set",30);
    }

    public void setMinutes(int m) {
        editor.putInt("misbahaminutes_set", m);
        editor.commit();
    }

}
