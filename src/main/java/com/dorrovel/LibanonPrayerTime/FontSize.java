/*
 * Offers four text sizes in sp as one SettingChoice: option i stores SIZES[i] and is labelled
 * NAMES[i], so the arrays stay aligned. GeneralPrefs' default of 22 is the medium option.
 */
package com.dorrovel.LibanonPrayerTime;

import android.widget.TextView;

/** Text size of the reading screens (Quran and adkar), stored in GeneralPrefs. */
public class FontSize extends SettingChoice {

    static final int[] SIZES = {18, 22, 26, 30};
    static final int[] NAMES = {R.string.font_size_small, R.string.font_size_medium,
            R.string.font_size_large, R.string.font_size_xlarge};

    @Override
    protected int title() {
        return R.string.settings_font_size;
    }

    @Override
    protected int[] names() {
        return NAMES;
    }

    @Override
    protected boolean isStored(int option) {
        // A stored size outside SIZES leaves no option marked as stored.
        return SIZES[option] == new GeneralPrefs(this).getFontSize();
    }

    @Override
    protected void store(int option) {
        new GeneralPrefs(this).setFontSize(SIZES[option]);
    }

    @Override
    protected void applyTo(TextView sample) {
        new GeneralPrefs(this).applyReadingFont(sample);
    }
}
