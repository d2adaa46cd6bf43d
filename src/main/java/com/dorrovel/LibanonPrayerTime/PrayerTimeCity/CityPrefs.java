/*
 * Wraps the private SharedPreferences file named by PREFS_NAME. It stores the chosen city and
 * country, prayer calculation settings, timezone and time format choices, per-prayer minute values
 * and several status flags. The constructor opens the file and creates one Editor that every
 * setter reuses; each setter puts a single value and calls commit, which writes synchronously, so
 * the value is saved when the setter returns. Getters read directly and fall back to a fixed
 * default when the key is absent, for example "LB" for the country code, "Asia/Beirut" for the
 * timezone and "12" for the time format.
 */
package com.dorrovel.LibanonPrayerTime.PrayerTimeCity;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrovel.LibanonPrayerTime.R;

public class CityPrefs {
    SharedPreferences pref;

    SharedPreferences.Editor editor;

    Context _context;

    /**
     * 0 equals Context.MODE_PRIVATE; the constructor declares its own local with the same value
     * and passes that one.
     */
    int PRIVATE_MODE = 0;

    /**
     * These key strings are what is stored on disk. Changing one leaves values saved under the old
     * string unread, and its getter then returns the default.
     */
    public static final String PREFS_NAME = "city";
    public static final String USER_ID = "user_id";
    public static final String TOKEN = "token";

    public static final String RATING_STATUS = "rating_status";
    public static final String PREFS_COUNTRY_CODE = "country_code";
    public static final String COUNTRY_NAME = "country_name";
    public static final String City_NAME = "city_name";
    public static final String City_NAME_AR = "city_name_ar";

    public static final String Region_NAME = "region_name";
    public static final String Region_NAME_AR = "region_name_ar";
    public static final String City_LAT = "city_lat";
    public static final String City_LNG = "city_lng_ar";
    public static final String City_MODE = "city_mode";
    public static final String COUNTRY_ISO_CODE = "country_iso_code";
    public static final String BACKGROUND_MODE = "background_mode";
    /**
     * METHOD_CALCUL holds a boolean auto/manual flag, METHOD_CALCULSTR the method's display text,
     * and METHOD_CALCULSTR_TR an int string-resource id.
     */
    public static final String METHOD_CALCUL = "method_calcul";
    public static final String METHOD_CALCULSTR = "method_calculstr";
    public static final String METHOD_CALCULSTR_TR = "method_calcul_tr";
    public static final String TIMEZONE_CALCUL = "timezone_calcul";
    public static final String TIMEZOONE_AUTO = "timezoone_auto";
    public static final String TIMEFORMAT_AUTO = "time_format_auto";
    public static final String MADHAB = "madhab";
    public static final String MADHAB_TR = "madhab_tr";
    public static final String PHONE_PROTECTED = "phone_protected";

    //calcul days
    public static final String FAJR_MIN = "fajr_min";
    public static final String CHOROQ_MIN = "choroq_min";
    public static final String DUHR_MIN = "duhr_min";
    public static final String ASR_MIN = "asr_min";
    public static final String MAGHREB_MIN = "maghreb_min";
    public static final String ISHA_MIN = "isha_min";

    public static final String TIME_FORMAT = "time_format";

    // for settings
    public static final String STATUS_TIME_FORMAT = "status_time_format";
    public static final String STATUS_METHOD_CALCUL = "status_method_calcul";
    public static final String STATUS_MADHAB = "status_madhab";
    public static final String STATUS_TIMEZONE_CALCUL = "status_timezone_calcul";



    //for slaat
    public static final String FAJR_MUEZZIN = "fajr_muezzin";
    public static final String ASR_MUEZZIN = "asr_muezzin";
    public static final String DUHR_MUEZZIN = "duhr_muezzin";
    public static final String MAGHREB_MUEZZIN = "maghreb_muezzin";
    public static final String ISHA_MUEZZIN = "isha_muezzin";

    /**
     * The muezzin name and id keys have no typed accessor in this class; the generic getString and
     * setString accept them like any other key.
     */
    public static final String FAJR_MUEZZINID = "fajr_muezzin_id";
    public static final String ASR_MUEZZINID = "asr_muezzin_id";
    public static final String DUHR_MUEZZINID = "duhr_muezzin_id";
    public static final String MAGHREB_MUEZZINID = "maghreb_muezzin_id";
    public static final String ISHA_MUEZZINID = "isha_muezzin_id";

    /**
     * Opens the file in private mode and creates the single Editor that all setters share; a null
     * context throws here.
     */
    public CityPrefs(Context _context) {
        this._context = _context;
        int PRIVATE_MODE = 0;
        pref = _context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }




    /**
     * Returns "" when the key is absent and the stored value otherwise. The key must hold a
     * String, because SharedPreferences.getString throws ClassCastException for a key saved as
     * another type, such as City_LAT, which is stored as a float.
     */
    public String getString(String VAL){

        if(pref.contains(VAL)) {
            return pref.getString(VAL,null);
        }
        return "";
    }



    /**
     * Generic writer for any key; it commits at once, like the typed setters.
     */
    public void setString(String PREF_NAME,String VAL){

        editor.putString(PREF_NAME,VAL);

        // commit changes
        editor.commit();
    }



    /* TOKEN UNIQUE User ID */

    public void setToken(String val) {
        // Same put-then-commit pattern that every setter below follows.
        editor.putString(TOKEN, val);
        // commit changes
        editor.commit();
    }

    public String getToken() {
        // Empty string when no token is stored.
        return pref.getString(TOKEN, "");
    }




    /* ville */

    // nom de ville normal
    public void setCityName(String name) {
        editor.putString(City_NAME, name);
        // commit changes
        editor.commit();
    }

    // code iso du pays
    public String getCountryIsoCode() {
        // Returns "LB" until setCountryIsoCode writes a value. This key is separate from
        // COUNTRY_ISO_CODE, which getCityCountryIsoCode reads with an empty-string default.
        return pref.getString(PREFS_COUNTRY_CODE, "LB");
    }


    // code iso du pays
    public void setCountryIsoCode(String isoCode) {
        editor.putString(PREFS_COUNTRY_CODE, isoCode);
        // commit changes
        editor.commit();
    }

    // nom du pays
    public String getCountryName() {
        return pref.getString(COUNTRY_NAME, "libanon");
    }


    // nom du pays
    public void setCountryName(String name) {
        editor.putString(COUNTRY_NAME, name);
        // commit changes
        editor.commit();
    }


    // nom de ville normal
    public String getCityName() {
        // Empty string when no city has been saved yet; the same holds for the Arabic name and
        // both region getters.
        return pref.getString(City_NAME, "");
    }




    /* ville */

    // nom de ville en arabe
    public void setCityName_ar(String name_ar) {
        editor.putString(City_NAME_AR, name_ar);
        // commit changes
        editor.commit();
    }

    // nom de ville en arabe
    public String getCityName_ar() {
        return pref.getString(City_NAME_AR, "");
    }

    /* ville */

    // Region name normal
    public void setCityRegion(String region) {
        editor.putString(Region_NAME, region);
        // commit changes
        editor.commit();
    }

    // Region name  normal
    public String getCityRegion() {
        return pref.getString(Region_NAME, "");
    }



    /* ville */

    // Region name en arabe
    public void setCityRegion_ar(String region_ar) {
        editor.putString(Region_NAME_AR, region_ar);
        // commit changes
        editor.commit();
    }

    // Region name  en arabee
    public String getCityRegion_ar() {
        return pref.getString(Region_NAME_AR, "");
    }

    /* ville */

    // Latitude de ville
    public void setCityLat(double lat) {
        // Narrowed to float. For a latitude near 33.89 the float spacing is about 0.0000038
        // degrees, so the value read back can differ from the double passed in its last digits.
        editor.putFloat(City_LAT, (float) lat);
        // commit changes
        editor.commit();
    }

    // Latitude de ville
    public double getCityLat() {
        // Widened back to double. Returns 0.0 when no latitude is saved, which reads the same as a
        // real latitude of 0.
        return pref.getFloat(City_LAT, 0);
    }


    /* ville */

    // Longitude de ville
    public void setCityLng(double lng) {
        // Same float narrowing and 0.0 default as latitude.
        editor.putFloat(City_LNG, (float) lng);
        // commit changes
        editor.commit();
    }

    // Longitude de ville
    public double getCityLng() {
        return pref.getFloat(City_LNG, 0);
    }



    /* ville */

    // LOCATIONMODE
    public void setCityMode(String name) {
        editor.putString(City_MODE, name);
        // commit changes
        editor.commit();
    }

    // LOCATIONMODE
    public String getCityMode() {
        return pref.getString(City_MODE, "");
    }



    /* ville */

    // Code iso country .
    public void setCityCountryIsoCode(String name) {
        editor.putString(COUNTRY_ISO_CODE, name);
        // commit changes
        editor.commit();
    }

    // Code iso country .
    public String getCityCountryIsoCode() {
        return pref.getString(COUNTRY_ISO_CODE, "");
    }


    /*Background mode : true/false*/

    public void setBackgroundPMode(String name) {
        editor.putString(BACKGROUND_MODE, name);
        // commit changes
        editor.commit();
    }

    public String getBackgroundPMode() {
        // Stored as text rather than a boolean; returns the string "true" when unset.
        return pref.getString(BACKGROUND_MODE, "true");
    }



    /* methode anglari */

    // methode anglari
    public void setMethodCalcul(String name) {
        // Writes METHOD_CALCULSTR, the display text. The boolean METHOD_CALCUL key is written only
        // by setMethodCalculAutoManuel.
        editor.putString(METHOD_CALCULSTR, name);

        // commit changes
        editor.commit();
    }


    public void setMethodCalculAutoManuel(boolean is) {
        // true is also what isMethodCalculAutoManuel returns when this was never called.
        editor.putBoolean(METHOD_CALCUL, is);

        // commit changes
        editor.commit();
    }

    // methode anglari
    public  String getMethodCalcul() {
        // A fresh install reads this Arabic text here and R.string.egypt from getMethodCalculTr.
        return pref.getString(METHOD_CALCULSTR, "الهيئة المصرية العامة للمساحة");
    }


    /* methode tranduite en fonction de la langue */

    public  int getMethodCalculTr() {
        // Returns a string-resource id, not text; resolving it against current resources gives the
        // label in the active language.
        return pref.getInt(METHOD_CALCULSTR_TR,R.string.egypt);
    }

    // methode anglari
    public  void setMethodCalculTr(int resId) {
        // The int saved should be a resource id such as R.string.egypt; getMethodCalculTr returns
        // it unchanged.
        editor.putInt(METHOD_CALCULSTR_TR, resId);

        // commit changes
        editor.commit();
    }



    // methode
    public  Boolean isMethodCalculAutoManuel() {
        // Boxed Boolean, but never null, because getBoolean returns a primitive with default true.
        return pref.getBoolean(METHOD_CALCUL, true);
    }

    // fuseau horaire
    public void setTimezoneCalcul(String name) {
        editor.putString(TIMEZONE_CALCUL, name);
        // commit changes
        editor.commit();
    }

    // fuseau horaire
    public String getTimezoneCalcul() {
        // IANA zone id used when no timezone was saved.
        return pref.getString(TIMEZONE_CALCUL, "Asia/Beirut");
    }


    // timezone
    public  Boolean isTimeZooneAuto() {
        // Both auto flags default to true on a fresh install.
        return pref.getBoolean(TIMEZOONE_AUTO, true);
    }


    public  void setTimeZooneAuto(boolean state) {
        editor.putBoolean(TIMEZOONE_AUTO, state);
        // commit changes
        editor.commit();
    }


    // time format
    public  Boolean isTimeFormatAuto() {
        return pref.getBoolean(TIMEFORMAT_AUTO, true);
    }


    /**
     * Spelled setTimeFormateAuto; it writes the same TIMEFORMAT_AUTO key that isTimeFormatAuto
     * reads.
     */
    public  void setTimeFormateAuto(boolean state) {
        editor.putBoolean(TIMEFORMAT_AUTO, state);
        // commit changes
        editor.commit();
    }





    /* madhab */

    public void setMadhab(String name) {
        editor.putString(MADHAB, name);

        // commit changes
        editor.commit();
    }

    public  String getMadhab() {
        // A fresh install reads this Arabic text here and R.string.madhab_jomhor from getMadhabTr.
        return pref.getString(MADHAB, "مذهب الجمهور");
    }



    /* madhab traduit en fonction de la langue */

    public  int getMadhabTr() {
        return pref.getInt(MADHAB_TR,R.string.madhab_jomhor);
    }

    public  void setMadhabTr(int resId) {
        editor.putInt(MADHAB_TR, resId);

        // commit changes
        editor.commit();
    }

    // minutes fajr
    public void setFajrMin(int min) {
        editor.putInt(FAJR_MIN, min);

        // commit changes
        editor.commit();
    }

    // minutes fajr
    public  int getFajrMin() {
        // Every minute getter returns 0 when nothing is saved, so an unset value and an explicit 0
        // read the same.
        return pref.getInt(FAJR_MIN, 0);
    }



    // minutes choroq
    public void setChoroqMin(int min) {
        editor.putInt(CHOROQ_MIN, min);

        // commit changes
        editor.commit();
    }

    // minutes choroq
    public  int getChoroqMin() {
        return pref.getInt(CHOROQ_MIN, 0);
    }

    // minutes duhr
    public void setDuhrMin(int min) {
        editor.putInt(DUHR_MIN, min);

        // commit changes
        editor.commit();
    }

    // minutes duhr
    public  int getDuhrMin() {
        return pref.getInt(DUHR_MIN, 0);
    }

    // minutes asr
    public void setAsrMin(int min) {
        editor.putInt(ASR_MIN, min);

        // commit changes
        editor.commit();
    }

    // minutes asr
    public  int getAsrMin() {
        return pref.getInt(ASR_MIN, 0);
    }

    // minutes maghreb
    public void setMaghrebMin(int min) {
        editor.putInt(MAGHREB_MIN, min);

        // commit changes
        editor.commit();
    }

    // minutes maghreb
    public  int getMaghrebMin() {
        return pref.getInt(MAGHREB_MIN, 0);
    }

    // minutes isha
    public void setIshaMin(int min) {
        editor.putInt(ISHA_MIN, min);

        // commit changes
        editor.commit();
    }

    // minutes isha
    public  int getIshaMin() {
        return pref.getInt(ISHA_MIN, 0);
    }


    // phone protected
    public void setPhoneProtected(boolean st) {
        editor.putBoolean(PHONE_PROTECTED, st);

        // commit changes
        editor.commit();
    }


    // phone protected
    public  Boolean getPhoneProtected() {
        // Defaults to false, unlike the status and rating flags, which default to true.
        return pref.getBoolean(PHONE_PROTECTED, false);
    }


    /* time format */

    public void setTimeFormat(String name) {
        editor.putString(TIME_FORMAT, name);
        // commit changes
        editor.commit();
    }

    public String getTimeFormat() {
        // Stored as text; "12" when unset.
        return pref.getString(TIME_FORMAT, "12");
    }


    // status time format
    public void setStatusTimeFormat(boolean status) {
        editor.putBoolean(STATUS_TIME_FORMAT, status);
        // commit changes
        editor.commit();
    }

    // status time format
    public boolean getStatusTimeFormat() {
        // The four status getters all default to true when unset.
        return pref.getBoolean(STATUS_TIME_FORMAT, true);
    }


    // STATUS_METHOD_CALCUL
    public void setStatusMethodCalcul(boolean status) {
        editor.putBoolean(STATUS_METHOD_CALCUL, status);
        // commit changes
        editor.commit();
    }

    // STATUS_METHOD_CALCUL
    public boolean getStatusMethodCalcul() {
        return pref.getBoolean(STATUS_METHOD_CALCUL, true);
    }


    // STATUS_MADHAB
    public void setStatusMadhab(boolean status) {
        editor.putBoolean(STATUS_MADHAB, status);
        // commit changes
        editor.commit();
    }

    // STATUS_MADHAB
    public boolean getStatusMadhab() {
        return pref.getBoolean(STATUS_MADHAB, true);
    }


    // STATUS_TIMEZONE_CALCUL
    public void setStatusTimezoneCalcul(boolean status) {
        editor.putBoolean(STATUS_TIMEZONE_CALCUL, status);
        // commit changes
        editor.commit();
    }

    // STATUS_TIMEZONE_CALCUL
    public boolean getStatusTimezoneCalcul() {
        return pref.getBoolean(STATUS_TIMEZONE_CALCUL, true);
    }



    // rating status
    public void setRatingStatus(boolean status) {
        editor.putBoolean(RATING_STATUS, status);
        // commit changes
        editor.commit();
    }

    // rating status
    public Boolean getRatingStatus() {
        return pref.getBoolean(RATING_STATUS, true);
    }

}
