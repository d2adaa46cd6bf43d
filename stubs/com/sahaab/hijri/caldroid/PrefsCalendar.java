// Stand-in for the com.sahaab Hijri Caldroid library's settings holder, which no registry serves.
// Only the members the app calls.
package com.sahaab.hijri.caldroid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Calendar settings in the "calendar_prefs" file: the user's Hijri day correction (-3..+3), the
 * calendar type and the language name.
 */
public class PrefsCalendar {

    public final static String PREFS_NAME = "calendar_prefs";

    public final static String HIJRI_DATE_M = "hijri_date_m";
    public final static String CALENDAR_TYPE = "calendar_type";
    public final static String LANGUAGE_NAME = "language_name";

    // Shared Preferences
    SharedPreferences pref;
    // Editor reference for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = 0;

    public PrefsCalendar(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public int getHijriDateM() {
        return pref.getInt(HIJRI_DATE_M, 0);
    }

    public void setHijriDateM(int hijriDateM) {
        editor.putInt(HIJRI_DATE_M, hijriDateM);
        editor.commit();
    }

    /**
     * Nothing sets the type, so the month grid always takes the current month, which "hijri" would
     * replace with a fixed range.
     */
    public String getCalendarType() {
        return pref.getString(CALENDAR_TYPE, "gregorian");
    }

    public void setLanguageName(String languageName) {
        editor.putString(LANGUAGE_NAME, languageName);
        editor.commit();
    }
}
