/*
 * Switches the app's interface language at run time. It records the language in GlobalConfig and
 * makes it the JVM default locale. It then rewrites the configuration of both the given context's
 * resources and the application's resources. Finally it saves the codes through
 * SharedPreferencesManager.
 */
package com.dorrovel.LibanonPrayerTime.QuranMP3.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.dorrovel.LibanonPrayerTime.QuranMP3.controllers.SharedPreferencesManager;

import java.util.Locale;

public class Utils {

    /**
     * Applies the language to the given context and to the application, so later getString calls
     * use it, and keeps it for the next start.
     */
    public static void updateLocal(Context context, String local, String langId) {
        GlobalConfig.local = local;
        GlobalConfig.lang_id = langId;
        Locale locale = new Locale(local);
        Locale.setDefault(locale);
        apply(context.getResources(), locale);
        // Both are updated because an activity's resources and the application's can be separate
        // objects, and strings loaded through either must follow the new language.
        apply(context.getApplicationContext().getResources(), locale);
        SharedPreferencesManager preferences = SharedPreferencesManager.getInstance(context);
        preferences.SetStringPreferences(SharedPreferencesManager._local, local);
        preferences.SetStringPreferences(SharedPreferencesManager._lang_id, langId);
    }

    private static void apply(Resources resources, Locale locale) {
        // Works on a copy of the current configuration so that only the locale and layout
        // direction change. setLayoutDirection makes an Arabic locale lay out right to left.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
