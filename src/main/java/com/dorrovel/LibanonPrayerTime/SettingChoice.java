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
 * A choice screen opened from GeneralSettings: a list of options and a sample showing the stored
 * one. A choice is stored at once; back returns to GeneralSettings, which finished when it opened
 * this screen.
 */
public abstract class SettingChoice extends AppCompatActivity {

    /** Title of the screen. */
    protected abstract int title();

    /** Names of the options, in order. */
    protected abstract int[] names();

    protected abstract boolean isStored(int option);

    protected abstract void store(int option);

    /** Shows the stored choice on the sample. */
    protected abstract void applyTo(TextView sample);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(new GeneralPrefs(this).isLightTheme() ? R.style.LightTheme : R.style.DarkTheme);
        setContentView(R.layout.activity_setting_choice);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.choice_title)).setText(title());
        final TextView sample = findViewById(R.id.choice_sample);
        applyTo(sample);

        final RadioGroup group = findViewById(R.id.choice_group);
        for (int i = 0; i < names().length; i++) {
            RadioButton button = new RadioButton(this);
            button.setText(names()[i]);
            group.addView(button);
            if (isStored(i)) {
                group.check(button.getId());
            }
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                store(group.indexOfChild(findViewById(checkedId)));
                applyTo(sample);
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
