package com.dorrovel.LibanonPrayerTime;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.CityPrefs;

/**
 * Background of the dashboard: the picture (CityPrefs background mode "true", the default) or the
 * theme's plain colour ("false"). A choice is stored at once; back returns to GeneralSettings,
 * which finished when it opened this screen.
 */
public class BackgroundSetting extends AppCompatActivity {

    static final String[] MODES = {"true", "false"};
    static final int[] NAMES = {R.string.background_picture, R.string.background_plain};

    /** Gives the view the background that the stored mode names. */
    public static void applyBackground(View view) {
        boolean picture = new CityPrefs(view.getContext()).getBackgroundPMode().equals("true");
        view.setBackgroundResource(picture ? R.drawable.dashboard_background : 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(new GeneralPrefs(this).isLightTheme() ? R.style.LightTheme : R.style.DarkTheme);
        setContentView(R.layout.activity_setting_choice);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.choice_title)).setText(R.string.settings_background);
        final CityPrefs cityPrefs = new CityPrefs(this);
        final TextView sample = findViewById(R.id.choice_sample);
        applyBackground(sample);

        final RadioGroup group = findViewById(R.id.choice_group);
        for (int i = 0; i < MODES.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setText(NAMES[i]);
            group.addView(button);
            if (MODES[i].equals(cityPrefs.getBackgroundPMode())) {
                group.check(button.getId());
            }
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                cityPrefs.setBackgroundPMode(MODES[group.indexOfChild(findViewById(checkedId))]);
                applyBackground(sample);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, GeneralSettings.class));
        super.onBackPressed();
    }
}
