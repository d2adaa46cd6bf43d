/*
 * Wraps one private SharedPreferences file for string settings behind a single process-wide
 * instance tied to the application context. getInstance builds that instance on first use, and the
 * getter and setter read and write the file.
 */
package com.dorrovel.LibanonPrayerTime.QuranMP3.controllers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the saved interface language. Utils.updateLocal writes it; the screens and services read
 * it back before they show text.
 */
public class SharedPreferencesManager {

    public static final String _local = "local";
    public static final String _lang_id = "lang_id";
    private static final String PREFS_NAME = "language";

    private static SharedPreferencesManager instance;
    private final Context appContext;
    private final SharedPreferences preferences;

    private SharedPreferencesManager(Context appContext) {
        this.appContext = appContext;
        preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context replaces the instance, so it does not keep an old
        // context.
        if (instance == null || instance.appContext != appContext) {
            instance = new SharedPreferencesManager(appContext);
        }
        return instance;
    }

    public String GetStringPreferences(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void SetStringPreferences(String key, String value) {
        // commit writes to disk before it returns, so the value is stored once the call ends, and
        // its success result is ignored.
        preferences.edit().putString(key, value).commit();
    }
}
