package com.dorrovel.LibanonPrayerTime.PrayerTimeCity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.R;

/**
 * The main screen after the city choice and after every later start: the chosen city and the
 * app's entries.
 */
public class DashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new GeneralPrefs(this).isLightTheme())
            setTheme(R.style.LightTheme);
        else
            setTheme(R.style.DarkTheme);
        setContentView(R.layout.activity_dashboard);
        TextView city = findViewById(R.id.dashboard_city);
        city.setText(new CityPrefs(this).getCityName());
    }
}
