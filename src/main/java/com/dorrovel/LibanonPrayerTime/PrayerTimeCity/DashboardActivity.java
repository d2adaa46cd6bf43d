package com.dorrovel.LibanonPrayerTime.PrayerTimeCity;

import android.os.Bundle;
import android.widget.TextView;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.R;

import java.util.ArrayList;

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
        findViewById(R.id.dashboard_calendar).setOnClickListener(v -> startActivity(new android.content.Intent(this, com.dorrovel.LibanonPrayerTime.CalendarS.CalendrierHiActivity.class)));
        findViewById(R.id.dashboard_qibla).setOnClickListener(v -> startActivity(new android.content.Intent(this, com.dorrovel.LibanonPrayerTime.Qibla.QiblaCompassActivity.class)));
        findViewById(R.id.dashboard_quran).setOnClickListener(v -> startActivity(new android.content.Intent(this, com.dorrovel.LibanonPrayerTime.Parties.ListAhzab.class)));
        findViewById(R.id.dashboard_quran_audio).setOnClickListener(v -> startService(new android.content.Intent(this, com.dorrovel.LibanonPrayerTime.QuranMP3.MyMediaPlayerService.class)));
        findViewById(R.id.dashboard_sabah).setOnClickListener(v -> startActivity(new android.content.Intent(this, com.dorrovel.LibanonPrayerTime.Dhikr.AdkarSabah.class)));
        findViewById(R.id.dashboard_massaa).setOnClickListener(v -> startActivity(new android.content.Intent(this, com.dorrovel.LibanonPrayerTime.Dhikr.AdkarMassaa.class)));
        findViewById(R.id.dashboard_nawm).setOnClickListener(v -> startActivity(new android.content.Intent(this, com.dorrovel.LibanonPrayerTime.Dhikr.AdkarNawm.class)));
        findViewById(R.id.dashboard_fadl).setOnClickListener(v -> startActivity(new android.content.Intent(this, com.dorrovel.LibanonPrayerTime.Dhikr.FadlAdkar.class)));
        findViewById(R.id.dashboard_tasbih).setOnClickListener(v -> startActivity(new android.content.Intent(this, com.dorrovel.LibanonPrayerTime.Tasbih.DhikrFragment.class)));
    }

    // SKELETON: owned by the prayer-times developer (issue 3): today's six times as "H:mm".
    public ArrayList<String> alarm_prayerTime(int summerHour, Context ctx) {
        return new ArrayList<>();
    }
}
