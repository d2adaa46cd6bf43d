package com.dorrovel.LibanonPrayerTime;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Text size of the reading screens (Quran and adkar). A choice is stored at once in GeneralPrefs;
 * back returns to GeneralSettings, which finished when it opened this screen.
 */
public class FontSize extends AppCompatActivity {

    static final int[] SIZES = {18, 22, 26, 30};
    static final int[] NAMES = {R.string.font_size_small, R.string.font_size_medium,
            R.string.font_size_large, R.string.font_size_xlarge};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final GeneralPrefs generalPrefs = new GeneralPrefs(this);
        setTheme(generalPrefs.isLightTheme() ? R.style.LightTheme : R.style.DarkTheme);
        setContentView(R.layout.activity_setting_choice);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.choice_title)).setText(R.string.settings_font_size);
        final TextView sample = findViewById(R.id.choice_sample);
        generalPrefs.applyReadingFont(sample);

        final RadioGroup group = findViewById(R.id.choice_group);
        for (int i = 0; i < SIZES.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setText(NAMES[i]);
            group.addView(button);
            if (SIZES[i] == generalPrefs.getFontSize()) {
                group.check(button.getId());
            }
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                generalPrefs.setFontSize(SIZES[group.indexOfChild(findViewById(checkedId))]);
                generalPrefs.applyReadingFont(sample);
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
