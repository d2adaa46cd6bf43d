/*
 * Keeps the app's adan alarm, reminder, mute, summer-time, ringtone and account settings in one
 * SharedPreferences file named by PREFS_NAME. The constructor opens that file once and keeps a
 * single editor that every setter reuses. Each setter puts one value and then calls commit, so the
 * change is written synchronously before the setter returns. Getters read the same preferences
 * object with a fixed default for each key, so a key that was never written gives that default
 * instead of failing.
 */
package com.dorrovel.LibanonPrayerTime.AdanPrayerTime;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSetting2 {

    // SharedPreferences file name
    public static final String PREFS_NAME = "matin";
    /**
     * Read by isAlarmSetFor, which treats a missing value as true, so alarms count as enabled
     * until setAlarmFor(false) has been committed.
     */
    public static final String IS_ALARM_SET = "is_alarm_set_for_matin";
    public static final String EXTRA_PRAYER_NAME = "appname_matin";
    public static final String EXTRA_TEXT_BODY = "textbody_matin";
    /**
     * Written by setToken; getToken returns an empty string while nothing is stored under this
     * key.
     */
    public static final String TOKEN ="token" ;
    public static final String USER_NAME = "user_name";

    /**
     * Holds a %d placeholder, but isFajrSetFor and setFajrFor pass the text unformatted as the
     * key, so the stored entry name contains the literal %d and a formatted variant would be a
     * separate entry; the other keys of this form below are used the same way.
     */
    public static final String IS_FAJR_ALARM_SET = "is_fajr_alarm_set_for_%d";
    public static final String IS_FRIDAY_ALARM_SET = "is_friday_alarm_set_for_%d";
    public static final String IS_DHUHR_ALARM_SET = "is_dhuhr_alarm_set_for_%d";

    public static final String IS_ASR_ALARM_SET = "is_asr_alarm_set_for_%d";
    public static final String IS_MAGHRIB_ALARM_SET = "is_maghrib_alarm_set_for_%d";
    public static final String IS_ISHA_ALARM_SET = "is_isha_alarm_set_for_%d";
    /**
     * isAppInit reads this key with a default of false, so it reports not initialised until
     * setAppInit(true) is committed.
     */
    public static final String IS_INIT= "app_init";
    /**
     * isSummerTime defaults to true when this key is absent, and setSemmerTime is the method that
     * writes it.
     */
    public static final String SUMMER_TME ="summer_time";
    /**
     * Backs isSilentTime and setSilentTime, not isFiveMin; BEFORE_FIVE_MIN and FIVE_MIN are
     * distinct entries.
     */
    public static final String BEFORE_FIVE_MIN="befor_five_min";
    public static final String FIVE_MIN = "five_min";
    public static final String TEN_MIN = "ten_min";
    /**
     * Of the three reminder offsets, only this one defaults to true in isFiftyMin; the five and
     * ten minute flags default to false.
     */
    public static final String FIFTY_MIN="fifty_min";

    /**
     * The _P keys are flags separate from the unsuffixed offsets above, and each of them defaults
     * to false.
     */
    public static final String FIVE_MIN_P = "five_min_plus";
    public static final String TEN_MIN_P = "ten_min_plus";
    public static final String FIFTY_MIN_P="fifty_min_plus";

    /**
     * General mute flag, stored apart from the per-prayer mute keys that follow; every mute getter
     * defaults to false.
     */
    public static final String ADAN_MUTE="adan_mute";
    public static final String ADAN_FAJR_MUTE="adan_fajr_mute";
    public static final String ADAN_DHUR_MUTE="adan_dhur_mute";
    public static final String ADAN_ASR_MUTE="adan_asr_mute";
    public static final String ADAN_MAGHREB_MUTE="adan_maghreb_mute";
    public static final String ADAN_ISHA_MUTE="adan_isha_mute";
    public static final String ADAN_ASCENDING="adan_ascending";
    public static final String ADAN_FRIDAY_MUTE="adan_friday_mute";
    /**
     * setRingtoneSelectUri writes this key and getRingtoneSelectUri reads it, returning an empty
     * string when unset.
     */
    public static final String RINGTONE_NOTIF_ADAN="ringtone_notif_adan"; // ringtone choisi par l'utilisateur
    public static final String RINGTONE_NOTIF_ADAN_NAME="ringtone_notif_adan_name"; // ringtone choisi par l'utilisateur

    /**
     * Read with getInt and a default of 1, so it must be written as an int; any other stored type
     * under this key makes getInt throw ClassCastException.
     */
    public static final String HOUR_SUMMER_TIME="hour_summer_time"; // number of hour t add in summer time for manual set up

    public static final int ALARM_ID = 1012;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;


    // Constructor
    public AppSetting2(Context context){
        // Mode 0 is the private mode, so the preferences file is readable only by this app.
        this._context = context;
        pref = _context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        // One editor is shared by all setters, so each commit also writes any values another
        // setter has put but not yet committed.
        editor = pref.edit();
    }

    /**
     * Gives an empty string for a missing key instead of null; a key that holds a non-string value
     * makes getString throw ClassCastException.
     */
    public String getString(String key) {
        if (pref.contains(key)) {
            return pref.getString(key, null);
        }
        return "";
    }



    /**
     * Putting a null value removes the key, after which getString returns an empty string again.
     */
    public void setString(String key,String value){
        editor.putString(key, value);
        // commit blocks until the write finishes; its boolean result is dropped, so a failed write
        // is not reported to the caller.
        editor.commit();
    }

    public void setToken(String _token){
        editor.putString(TOKEN, _token);
        editor.commit();
    }
    public String getToken() {
        return pref.getString(TOKEN, "");
    }

    public void setName(String _name){
        editor.putString(USER_NAME, _name);
        editor.commit();
    }
    public String getName() {
        return pref.getString(USER_NAME, "");
    }

    public boolean isAlarmSetFor() {
        return pref.getBoolean(IS_ALARM_SET, true);
    }

    public void setAlarmFor(boolean isAlarmSet){
        editor.putBoolean(IS_ALARM_SET, isAlarmSet);

        // commit changes
        editor.commit();
    }

    /**
     * Defaults to true, like the other per-prayer enable flags, so each prayer stays enabled until
     * its setter stores false.
     */
    public boolean isFajrSetFor() {
        return pref.getBoolean(IS_FAJR_ALARM_SET, true);
    }

    public void setFajrFor(boolean bSet){
        editor.putBoolean(IS_FAJR_ALARM_SET, bSet);

        // commit changes
        editor.commit();
    }


    public boolean isDuhrSetFor() {
        return pref.getBoolean(IS_DHUHR_ALARM_SET, true);
    }

    public void setDuhrFor(boolean bSet){
        editor.putBoolean(IS_DHUHR_ALARM_SET, bSet);

        // commit changes
        editor.commit();
    }

    public boolean isAsrSetFor() {
        return pref.getBoolean(IS_ASR_ALARM_SET, true);
    }

    public void setAsrFor(boolean bSet){
        editor.putBoolean(IS_ASR_ALARM_SET, bSet);

        // commit changes
        editor.commit();
    }

    public boolean isMaghribSetFor() {
        return pref.getBoolean(IS_MAGHRIB_ALARM_SET, true);
    }

    public void setMaghribFor(boolean bSet){
        editor.putBoolean(IS_MAGHRIB_ALARM_SET, bSet);

        // commit changes
        editor.commit();
    }

    public boolean isAishSetFor() {
        return pref.getBoolean(IS_ISHA_ALARM_SET, true);
    }

    public void setAishFor(boolean bSet){
        editor.putBoolean(IS_ISHA_ALARM_SET, bSet);

        // commit changes
        editor.commit();
    }

    /**
     * Only an explicit setAppInit(true) turns this true; clearing the preferences file resets it
     * to false.
     */
    public boolean isAppInit() {
        return pref.getBoolean(IS_INIT, false);
    }

    public void setAppInit(boolean bSet){
        editor.putBoolean(IS_INIT, bSet);

        // commit changes
        editor.commit();
    }

    public boolean isSummerTime() {
        return pref.getBoolean(SUMMER_TME, true);
    }

    public void setSemmerTime(boolean semmerTimeSet){
        editor.putBoolean(SUMMER_TME, semmerTimeSet);

        // commit changes
        editor.commit();
    }

    public boolean isSilentTime() {
        return pref.getBoolean(BEFORE_FIVE_MIN, false);
    }

    public void setSilentTime(boolean minSet){
        editor.putBoolean(BEFORE_FIVE_MIN, minSet);

        // commit changes
        editor.commit();
    }

    public boolean isFiveMin() {
        return pref.getBoolean(FIVE_MIN, false);
    }

    public void setFiveMin(boolean setmin){
        editor.putBoolean(FIVE_MIN, setmin);

        // commit changes
        editor.commit();
    }
    public boolean isTenMin() {
        return pref.getBoolean(TEN_MIN, false);
    }

    public void setTenMin(boolean setmin){
        editor.putBoolean(TEN_MIN, setmin);

        // commit changes
        editor.commit();
    }

    /**
     * Defaults to true, unlike isFiveMin and isTenMin, so the fifty-minute reminder is on for a
     * fresh install.
     */
    public boolean isFiftyMin() {
        return pref.getBoolean(FIFTY_MIN, true);
    }

    public void setFiftyMin(boolean setmin){
        editor.putBoolean(FIFTY_MIN, setmin);

        // commit changes
        editor.commit();
    }
    public boolean isFiveMinP() {
        return pref.getBoolean(FIVE_MIN_P, false);
    }

    public void setFiveMinP(boolean setmin){
        editor.putBoolean(FIVE_MIN_P, setmin);

        // commit changes
        editor.commit();
    }
    public boolean isTenMinP() {
        return pref.getBoolean(TEN_MIN_P, false);
    }

    public void setTenMinP(boolean setmin){
        editor.putBoolean(TEN_MIN_P, setmin);

        // commit changes
        editor.commit();
    }
    public boolean isFiftyMinP() {
        return pref.getBoolean(FIFTY_MIN_P, false);
    }

    public void setFiftyMinP(boolean setmin){
        editor.putBoolean(FIFTY_MIN_P, setmin);

        // commit changes
        editor.commit();
    }

    /**
     * False by default, so the adan plays until this flag is set.
     */
    public boolean isAdanMute() {
        return pref.getBoolean(ADAN_MUTE, false);
    }

    public void setAdanMute(boolean adanMute){
        editor.putBoolean(ADAN_MUTE, adanMute);

        // commit changes
        editor.commit();
    }
    public boolean isAdanFajrMute() {
        return pref.getBoolean(ADAN_FAJR_MUTE, false);
    }

    public void setAdanFajrMute(boolean adanMute){
        editor.putBoolean(ADAN_FAJR_MUTE, adanMute);

        // commit changes
        editor.commit();
    }
    public boolean isAdanDhurMute() {
        return pref.getBoolean(ADAN_DHUR_MUTE, false);
    }

    public void setAdanDhurMute(boolean adanMute){
        editor.putBoolean(ADAN_DHUR_MUTE, adanMute);

        // commit changes
        editor.commit();
    }
    public boolean isAdanAsrMute() {
        return pref.getBoolean(ADAN_ASR_MUTE, false);
    }

    public void setAdanAsrMute(boolean adanMute){
        editor.putBoolean(ADAN_ASR_MUTE, adanMute);

        // commit changes
        editor.commit();
    }
    public boolean isAdanMaghrebMute() {
        return pref.getBoolean(ADAN_MAGHREB_MUTE, false);
    }

    public void setAdanMaghrebMute(boolean adanMute){
        editor.putBoolean(ADAN_MAGHREB_MUTE, adanMute);

        // commit changes
        editor.commit();
    }
    public boolean isAdanIshaMute() {
        return pref.getBoolean(ADAN_ISHA_MUTE, false);
    }

    public void setAdanIshaMute(boolean adanMute){
        editor.putBoolean(ADAN_ISHA_MUTE, adanMute);

        // commit changes
        editor.commit();
    }

    /**
     * Defaults to false when no value has been committed.
     */
    public boolean isAscendingAdan() {
        return pref.getBoolean(ADAN_ASCENDING, false);
    }

    public void setAscendingAdan(boolean ascendingadan){
        editor.putBoolean(ADAN_ASCENDING, ascendingadan);

        // commit changes
        editor.commit();
    }

    /**
     * Reads IS_FRIDAY_ALARM_SET, which defaults to false, unlike the per-prayer enable flags that
     * default to true.
     */
    public boolean isFridayAdan() {
        return pref.getBoolean(IS_FRIDAY_ALARM_SET, false);
    }

    public void setFridayAdan(boolean fridayadan){
        editor.putBoolean(IS_FRIDAY_ALARM_SET, fridayadan);

        // commit changes
        editor.commit();
    }

    public boolean isAdanFridayMute() {
        return pref.getBoolean(ADAN_FRIDAY_MUTE, false);
    }

    public void setAdanFridayMute(boolean adanMute){
        editor.putBoolean(ADAN_FRIDAY_MUTE, adanMute);

        // commit changes
        editor.commit();
    }
    public void setRingtoneSelectName(String strName){
        editor.putString(RINGTONE_NOTIF_ADAN_NAME,strName);
        editor.commit();
    }
    /**
     * Returns "default" when no name was saved, while getRingtoneSelectUri returns an empty
     * string; each setter updates only its own key.
     */
    public String getRingtoneSelectName(){
        return pref.getString(RINGTONE_NOTIF_ADAN_NAME,"default");
    }
    public void setRingtoneSelectUri(String strUri){
        editor.putString(RINGTONE_NOTIF_ADAN,strUri);
        editor.commit();
    }

    /**
     * Returns 1 when unset; setHourSummer stores any int without a range check.
     */
    public int getHourSummer(){
       return pref.getInt(HOUR_SUMMER_TIME,1);
    }

    public void setHourSummer(int hourSummer){
        editor.putInt(HOUR_SUMMER_TIME,hourSummer);
        editor.commit();
    }

    public String getRingtoneSelectUri(){
        return  pref.getString(RINGTONE_NOTIF_ADAN,"");
    }
}
