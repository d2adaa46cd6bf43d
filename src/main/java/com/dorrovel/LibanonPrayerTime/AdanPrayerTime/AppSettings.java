package com.dorrovel.LibanonPrayerTime.AdanPrayerTime;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.CityPrefs;

/**
 * Adhan settings read by the prayer-time code: the time format chosen on the calculation screen,
 * per-prayer flags stored under keys built from a template and an index, and the chosen city's
 * coordinates (kept in CityPrefs).
 */
public class AppSettings {

    public static final String PREFS_NAME = "app_settings";

    private final Context context;
    private final SharedPreferences pref;

    private AppSettings(Context context) {
        this.context = context.getApplicationContext();
        pref = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static AppSettings getInstance(Context context) {
        return new AppSettings(context);
    }

    /** PrayTime.TIME_24 (0) when the calculation screen is set to 24 hours, else TIME_12 (1). */
    public int getTimeFormatFor(int index) {
        return "24".equals(new CityPrefs(context).getTimeFormat()) ? PrayTime.TIME_24 : PrayTime.TIME_12;
    }

    public String getKeyFor(String template, int index) {
        return String.format(template, index);
    }

    public void set(String key, boolean value) {
        pref.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return pref.getBoolean(key, false);
    }

    public double getLatt() {
        return new CityPrefs(context).getCityLat();
    }

    public double getLongt() {
        return new CityPrefs(context).getCityLng();
    }
}
