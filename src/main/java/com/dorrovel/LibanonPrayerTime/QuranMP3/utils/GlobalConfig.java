package com.dorrovel.LibanonPrayerTime.QuranMP3.utils;

import com.dorrovel.LibanonPrayerTime.QuranMP3.model.DataBaseHelper;

/**
 * App-wide values shared by the screens: the applied language and the database helper that the
 * splash publishes once the bundled data is installed.
 */
public class GlobalConfig {

    /** Locale code of the interface; Arabic until the user picks another language. */
    public static String local = "ar";

    /** Id of the chosen language, from arr_languages_ids. */
    public static String lang_id = "1";

    /** Package name, set by the splash before the database helper is built. */
    public static String _DBcontext = "com.dorrovel.LibanonPrayerTime";

    public static DataBaseHelper myDbHelper;
}
