/*
 * Builds a table of the month's prayer times from twelve int arrays passed as intent extras, one
 * hour array and one minute array for each prayer. onCreate applies the stored theme and titles
 * the screen with the current calendar month. It then adds a header row of column names and one
 * row per day, and addRow turns each list of strings into a row of centred cells.
 */
package com.dorrovel.LibanonPrayerTime.PrayerTimeCity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.R;

import java.util.Calendar;

/**
 * The month's prayer-times table: one row per day, from the twelve hour and minute arrays that
 * LoadingActivity forwards (index 0 is the first day of the month).
 */
public class month_prayer extends AppCompatActivity {

    /**
     * Key prefixes of the extras, in column order: each name gets "_array_hour" or "_array_minute"
     * appended, for example "fajr_array_hour".
     */
    static final String[] PRAYERS = {"fajr", "choroq", "dohr", "asr", "maghrib", "aicha"};
    /**
     * Indexed by Calendar.MONTH, which counts from 0, so January maps to the first entry.
     */
    static final int[] MONTHS = {R.string.month_janvier, R.string.month_fevrier, R.string.month_mars,
            R.string.month_avril, R.string.month_may, R.string.month_juin, R.string.month_juillet,
            R.string.month_august, R.string.month_septembre, R.string.month_octobre,
            R.string.month_novemmbre, R.string.month_decembre};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView so that the inflated views take its
        // styles.
        if (new GeneralPrefs(this).isLightTheme())
            setTheme(R.style.LightTheme);
        else
            setTheme(R.style.DarkTheme);
        setContentView(R.layout.month_prayer);
        ((TextView) findViewById(R.id.month_title)).setText(getString(R.string.month_prayer_title)
                + " - " + getString(MONTHS[Calendar.getInstance().get(Calendar.MONTH)]));

        TableLayout table = findViewById(R.id.month_table);
        addRow(table, getString(R.string.day_column), getString(R.string.fajr_arab),
                getString(R.string.shurooq_arab), getString(R.string.dhuhr_arab),
                getString(R.string.asr_arab), getString(R.string.maghrib_arab), getString(R.string.isha_arab));
        Bundle extras = getIntent().getExtras();
        int[][] hours = new int[6][], minutes = new int[6][];
        for (int p = 0; p < 6; p++) {
            hours[p] = extras.getIntArray(PRAYERS[p] + "_array_hour");
            minutes[p] = extras.getIntArray(PRAYERS[p] + "_array_minute");
        }
        // The number of days comes from the fajr hour array, so every other array must hold at
        // least that many entries.
        for (int day = 0; day < hours[0].length; day++) {
            String[] cells = new String[7];
            cells[0] = String.valueOf(day + 1);
            for (int p = 0; p < 6; p++) {
                // Minutes under ten get a leading zero and hours do not: hour 5 and minute 7 give
                // "5:07", while hour 12 and minute 30 give "12:30".
                cells[p + 1] = hours[p][day] + (minutes[p][day] < 10 ? ":0" : ":") + minutes[p][day];
            }
            addRow(table, cells);
        }
    }

    private void addRow(TableLayout table, String... cells) {
        TableRow row = new TableRow(this);
        for (String cell : cells) {
            TextView text = new TextView(this);
            text.setText(cell);
            text.setGravity(Gravity.CENTER);
            // These padding values are in pixels, not dp.
            text.setPadding(4, 8, 4, 8);
            row.addView(text);
        }
        table.addView(row);
    }
}
