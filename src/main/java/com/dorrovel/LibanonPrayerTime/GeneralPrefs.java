package com.dorrovel.LibanonPrayerTime;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the "general" preferences file: the app-wide options. The summer hour is a manual shift
 * of -1, 0 or +1 hour added on top of the time zone's own daylight saving. The three sound flags
 * are one choice of three (vibration and sound, sound only, vibration only), written together.
 */
public class GeneralPrefs {

	public static final String PREFS_NAME = "general";
	public static final String LIGHT_THEME = "light_theme";
	public static final String SUMMER_HOUR = "summer_hour";
	public static final String VIBRATOR_SOUND = "vibrator_sound";
	public static final String JUST_SOUND = "just_sound";
	public static final String JUST_VIBRATOR = "just_vibrator";

	SharedPreferences pref;
	SharedPreferences.Editor editor;

	public GeneralPrefs(Context context) {
		pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor = pref.edit();
	}

	public boolean isLightTheme() {
		return pref.getBoolean(LIGHT_THEME, true);
	}

	public int getSummerHourTime() {
		return pref.getInt(SUMMER_HOUR, 0);
	}

	public void setSummerHourTime(int hour) {
		editor.putInt(SUMMER_HOUR, hour);
		editor.commit();
	}

	public boolean isVibratorSound() {
		return pref.getBoolean(VIBRATOR_SOUND, true);
	}

	public void setVibratorSound(boolean value) {
		editor.putBoolean(VIBRATOR_SOUND, value);
		editor.commit();
	}

	public boolean isJustSound() {
		return pref.getBoolean(JUST_SOUND, false);
	}

	public void setJustSound(boolean value) {
		editor.putBoolean(JUST_SOUND, value);
		editor.commit();
	}

	public boolean isJustVibrator() {
		return pref.getBoolean(JUST_VIBRATOR, false);
	}

	public void setJustVibror(boolean value) {
		editor.putBoolean(JUST_VIBRATOR, value);
		editor.commit();
	}
}
