/*
 * Offers the three platform font families as one SettingChoice: option i stores FAMILIES[i] and is
 * labelled NAMES[i], so both arrays must keep the same length and order.
 */
package com.dorrovel.LibanonPrayerTime;

import android.widget.TextView;

/**
 * Font of the reading screens (Quran and adkar): one of the platform's font families, stored in
 * GeneralPrefs.
 */
public class FontSetting extends SettingChoice {

    static final String[] FAMILIES = {"sans-serif", "serif", "monospace"};
    static final int[] NAMES = {R.string.font_default, R.string.font_serif, R.string.font_monospace};

    @Override
    protected int title() {
        return R.string.settings_font;
    }

    @Override
    protected int[] names() {
        return NAMES;
    }

    @Override
    protected boolean isStored(int option) {
        // Matches the exact family string, so a stored name outside FAMILIES leaves no option
        // marked.
        return FAMILIES[option].equals(new GeneralPrefs(this).getFontName());
    }

    @Override
    protected void store(int option) {
        new GeneralPrefs(this).setFontName(FAMILIES[option]);
    }

    @Override
    protected void applyTo(TextView sample) {
        new GeneralPrefs(this).applyReadingFont(sample);
    }
}
