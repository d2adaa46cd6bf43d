package com.dorrovel.LibanonPrayerTime;

import android.view.View;
import android.widget.TextView;

import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.CityPrefs;

/**
 * Background of the dashboard: the picture (CityPrefs background mode "true", the default) or the
 * theme's plain colour ("false").
 */
public class BackgroundSetting extends SettingChoice {

    static final String[] MODES = {"true", "false"};
    static final int[] NAMES = {R.string.background_picture, R.string.background_plain};

    /** Gives the view the background that the stored mode names. */
    public static void applyBackground(View view) {
        boolean picture = new CityPrefs(view.getContext()).getBackgroundPMode().equals("true");
        view.setBackgroundResource(picture ? R.drawable.dashboard_background : 0);
    }

    @Override
    protected int title() {
        return R.string.settings_background;
    }

    @Override
    protected int[] names() {
        return NAMES;
    }

    @Override
    protected boolean isStored(int option) {
        return MODES[option].equals(new CityPrefs(this).getBackgroundPMode());
    }

    @Override
    protected void store(int option) {
        new CityPrefs(this).setBackgroundPMode(MODES[option]);
    }

    @Override
    protected void applyTo(TextView sample) {
        applyBackground(sample);
    }
}
