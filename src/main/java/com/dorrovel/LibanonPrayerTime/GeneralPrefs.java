package com.dorrovel.LibanonPrayerTime;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.TextView;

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
	public static final String FONT_SIZE = "font_size";
	public static final String FONT_NAME = "font_name";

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

	/** Text size of the reading screens (Quran and adkar), in sp; chosen in FontSize. */
	public int getFontSize() {
		return pref.getInt(FONT_SIZE, 22);
	}

	public void setFontSize(int sp) {
		editor.putInt(FONT_SIZE, sp);
		editor.commit();
	}

	/** Platform font family of the reading screens ("sans-serif", "serif", "monospace"); chosen in FontSetting. */
	public String getFontName() {
		return pref.getString(FONT_NAME, "sans-serif");
	}

	public void setFontName(String family) {
		editor.putString(FONT_NAME, family);
		editor.commit();
	}

	/** Gives a reading screen's text the chosen size and font. */
	public void applyReadingFont(TextView text) {
		text.setTextSize(getFontSize());
		text.setTypeface(Typeface.create(getFontName(), Typeface.NORMAL));
	}
}
