/*
 * Fills the dashboard from the stored city and prayer settings and wires each entry to its screen
 * or service. The daily list and the monthly table both read an Activity_PrayerTimeCalcul through
 * hoursAndMinutes. That method returns twelve values in a fixed order, an hour then a minute for
 * each prayer, and the row labels, the "H:mm" pairs and the monthly extras' keys all index by that
 * order. The month is computed only when its entry is tapped, on the main thread, with one
 * initTime call per day.
 */
package com.dorrovel.LibanonPrayerTime.PrayerTimeCity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrovel.LibanonPrayerTime.AthanSetting2;
import com.dorrovel.LibanonPrayerTime.BackgroundSetting;
import com.dorrovel.LibanonPrayerTime.CalendarS.CalendrierHiActivity;
import com.dorrovel.LibanonPrayerTime.Dhikr.AdkarMassaa;
import com.dorrovel.LibanonPrayerTime.Dhikr.AdkarNawm;
import com.dorrovel.LibanonPrayerTime.Dhikr.AdkarSabah;
import com.dorrovel.LibanonPrayerTime.Dhikr.FadlAdkar;
import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.GeneralSettings;
import com.dorrovel.LibanonPrayerTime.LoadingActivity;
import com.dorrovel.LibanonPrayerTime.Parties.ListAhzab;
import com.dorrovel.LibanonPrayerTime.Qibla.QiblaCompassActivity;
import com.dorrovel.LibanonPrayerTime.QuranMP3.MyMediaPlayerService;
import com.dorrovel.LibanonPrayerTime.R;
import com.dorrovel.LibanonPrayerTime.Tasbih.DhikrFragment;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The main screen after the city choice and after every later start: the chosen city, today's six
 * prayer times and the app's entries.
 */
public class DashboardActivity extends AppCompatActivity {

    /**
     * These labels follow the order of alarm_prayerTime's times: label i names times.get(i), so
     * reordering either breaks the pairing.
     */
    static final int[] PRAYER_NAMES = {R.string.fajr_arab, R.string.shurooq_arab, R.string.dhuhr_arab,
            R.string.asr_arab, R.string.maghrib_arab, R.string.isha_arab};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView so the inflated layout takes it.
        if (new GeneralPrefs(this).isLightTheme())
            setTheme(R.style.LightTheme);
        else
            setTheme(R.style.DarkTheme);
        setContentView(R.layout.activity_dashboard);
        TextView city = findViewById(R.id.dashboard_city);
        city.setText(new CityPrefs(this).getCityName());
        LinearLayout timesView = findViewById(R.id.dashboard_times);
        ArrayList<String> times = alarm_prayerTime(new GeneralPrefs(this).getSummerHourTime(), this);
        // One TextView is built in code per time, each showing the prayer name, four spaces and
        // the time.
        for (int i = 0; i < times.size(); i++) {
            TextView row = new TextView(this);
            row.setText(getString(PRAYER_NAMES[i]) + "    " + times.get(i));
            row.setTextSize(18);
            row.setPadding(8, 8, 8, 8);
            timesView.addView(row);
        }
        // The month is computed at tap time, so it covers the month current when tapped, not when
        // the screen opened.
        findViewById(R.id.dashboard_month).setOnClickListener(v -> startActivity(monthIntent()));
        findViewById(R.id.dashboard_calendar).setOnClickListener(v -> startActivity(new Intent(this, CalendrierHiActivity.class)));
        findViewById(R.id.dashboard_qibla).setOnClickListener(v -> startActivity(new Intent(this, QiblaCompassActivity.class)));
        findViewById(R.id.dashboard_quran).setOnClickListener(v -> startActivity(new Intent(this, ListAhzab.class)));
        findViewById(R.id.dashboard_quran_audio).setOnClickListener(v -> startService(new Intent(this, MyMediaPlayerService.class)));
        findViewById(R.id.dashboard_sabah).setOnClickListener(v -> startActivity(new Intent(this, AdkarSabah.class)));
        findViewById(R.id.dashboard_massaa).setOnClickListener(v -> startActivity(new Intent(this, AdkarMassaa.class)));
        findViewById(R.id.dashboard_nawm).setOnClickListener(v -> startActivity(new Intent(this, AdkarNawm.class)));
        findViewById(R.id.dashboard_fadl).setOnClickListener(v -> startActivity(new Intent(this, FadlAdkar.class)));
        findViewById(R.id.dashboard_tasbih).setOnClickListener(v -> startActivity(new Intent(this, DhikrFragment.class)));
        findViewById(R.id.dashboard_settings).setOnClickListener(v -> startActivity(new Intent(this, GeneralSettings.class)));
        findViewById(R.id.dashboard_adhan).setOnClickListener(v -> startActivity(new Intent(this, AthanSetting2.class)));
        new AlarmPermissionExactAlarmReciever().updateExactAlarm(this);
        BackgroundSetting.applyBackground(findViewById(android.R.id.content));
    }

    /**
     * Today's Fajr, Sunrise, Dhuhr, Asr, Maghrib and Isha as "H:mm" (24 h), in PrayTime's order.
     * Works on a new instance with only ctx; initTime itself applies the stored summer hour, which
     * is the summerHour the callers pass.
     */
    public ArrayList<String> alarm_prayerTime(int summerHour, Context ctx) {
        Activity_PrayerTimeCalcul calcul = new Activity_PrayerTimeCalcul();
        calcul.initTime(ctx);
        int[] time = hoursAndMinutes(calcul);
        ArrayList<String> times = new ArrayList<>();
        // Pair i is time[2i] and time[2i+1]. Minutes below 10 get a leading zero and hours never
        // do, so 5 and 7 give "5:07".
        for (int i = 0; i < 6; i++) {
            times.add(time[2 * i] + ":" + (time[2 * i + 1] < 10 ? "0" : "") + time[2 * i + 1]);
        }
        return times;
    }

    /** The current month computed day by day, sent to the monthly table through LoadingActivity. */
    Intent monthIntent() {
        // Starts from the 1st of the current month at 12:00. getActualMaximum gives that month's
        // length, e.g. 29 for a leap February, which sizes every row.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 12);
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        int[][] month = new int[12][days];
        Activity_PrayerTimeCalcul calcul = new Activity_PrayerTimeCalcul();
        for (int d = 0; d < days; d++) {
            // One calculator is reused: each initTime overwrites its fields, so they are copied
            // out before the day advances.
            calcul.initTime(this, day.getTime());
            int[] time = hoursAndMinutes(calcul);
            for (int k = 0; k < 12; k++) {
                month[k][d] = time[k];
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Twelve int arrays are sent, one per row. k/2 picks the prayer and k%2 picks hour or
        // minute, so k=5 gives PRAYERS[2] + "_array_minute", the third prayer's minutes. PRAYERS
        // must therefore follow hoursAndMinutes' order.
        Intent intent = new Intent(this, LoadingActivity.class).putExtra("ACTIVITY_ID", 3);
        for (int k = 0; k < 12; k++) {
            intent.putExtra(month_prayer.PRAYERS[k / 2] + (k % 2 == 0 ? "_array_hour" : "_array_minute"), month[k]);
        }
        return intent;
    }

    /** Hour and minute of Fajr, Choroq, Dohr, Asr, Maghrib and Aicha as initTime left them. */
    private static int[] hoursAndMinutes(Activity_PrayerTimeCalcul c) {
        // Even indices are hours and odd ones minutes; alarm_prayerTime, monthIntent and
        // PRAYER_NAMES all rely on this order.
        return new int[]{c.fajr_hour, c.fajr_minute, c.choroq_hour, c.choroq_minute, c.dohr_hour, c.dohr_minute,
                c.asr_hour, c.asr_minute, c.maghrib_hour, c.maghrib_minute, c.aicha_hour, c.aicha_minute};
    }
}
