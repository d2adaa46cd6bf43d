/*
 * Robolectric tests that build the dashboard with Beirut stored as the chosen city and compare
 * what it shows with times computed directly by the adhan library. Before each test, chooseBeirut
 * writes the city's name and coordinates through CityPrefs, and the activity reads them when it is
 * built. adhanMinutes and minutes turn both sides into minutes of the day, so assertAgree can
 * compare them within two minutes. The second test follows the month button through
 * LoadingActivity to month_prayer and checks today's row against alarm_prayerTime(0, app). minutes
 * is static and package-visible, and PrayerTimeRulesTest imports it.
 */
package com.dorrovel.LibanonPrayerTime.PrayerTimeCity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerAdjustments;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.dorrovel.LibanonPrayerTime.LoadingActivity;
import com.dorrovel.LibanonPrayerTime.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** The dashboard: today's six times of the chosen city, and its monthly table entry. */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * The same float pair goes into CityPrefs and into adhan's Coordinates, so the app and the
     * reference start from identical inputs.
     */
    static final float LAT = 33.8938f, LNG = 35.5018f;

    private final Application app = RuntimeEnvironment.getApplication();

    /** The city a user picks in ChooseCity: Beirut. */
    @Before
    public void chooseBeirut() {
        // @Before runs before every test, so every dashboard built here starts from this city.
        CityPrefs city = new CityPrefs(app);
        city.setCityName("بيروت");
        city.setCityLat(LAT);
        city.setCityLng(LNG);
    }

    /** adhan's own times of today in Beirut, as minutes of the day. */
    static int[] adhanMinutes(double fajrAngle, double ishaAngle, Madhab madhab, PrayerAdjustments adjustments) {
        // The calendar is fixed to Asia/Beirut, so today's date and the hour and minute read back
        // belong to Beirut rather than to the JVM's default zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Beirut"));
        // Calendar.MONTH counts from 0 but DateComponents takes 1 to 12, hence the +1: March is 2
        // in Calendar and 3 here.
        DateComponents today = new DateComponents(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        CalculationParameters parameters = new CalculationParameters(fajrAngle, ishaAngle);
        parameters.madhab = madhab;
        // adhan adds these per-prayer minute offsets to each computed time.
        parameters.adjustments = adjustments;
        PrayerTimes times = new PrayerTimes(new Coordinates(LAT, LNG), today, parameters);
        // The order is the dashboard's row order, so index i here is compared with row i.
        Date[] dates = {times.fajr, times.sunrise, times.dhuhr, times.asr, times.maghrib, times.isha};
        int[] minutes = new int[6];
        for (int i = 0; i < 6; i++) {
            calendar.setTime(dates[i]);
            // Seconds are dropped, so 4:37:50 becomes 4*60+37 = 277; the two-minute tolerance in
            // assertAgree absorbs rounding differences from the app.
            minutes[i] = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        }
        return minutes;
    }

    /** "H:mm" as minutes of the day. */
    static int minutes(String time) {
        // "4:37" trims and splits into "4" and "37", giving 277; a text with no colon throws
        // ArrayIndexOutOfBoundsException.
        String[] parts = time.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /**
     * Fails unless exactly six times are given and each lies within two minutes of its expected
     * value; the list's text serves as the failure message.
     */
    static void assertAgree(int[] expected, ArrayList<String> times) {
        assertEquals(6, times.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(times.toString(), expected[i], minutes(times.get(i)), 2);
        }
    }

    @Test
    public void showsTodaysTimesOfTheChosenCity() {
        // setup() runs create, start and resume, so the views are filled before they are read.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();

        assertEquals("بيروت", ((TextView) dashboard.findViewById(R.id.dashboard_city)).getText().toString());
        LinearLayout rows = dashboard.findViewById(R.id.dashboard_times);
        ArrayList<String> shown = new ArrayList<>();
        // Each row must start with the name for its index; the time is the text after the last
        // space.
        for (int i = 0; i < rows.getChildCount(); i++) {
            String row = ((TextView) rows.getChildAt(i)).getText().toString();
            assertTrue(row, row.startsWith(app.getString(DashboardActivity.PRAYER_NAMES[i])));
            shown.add(row.substring(row.lastIndexOf(' ') + 1));
        }
        // The default method: Egyptian survey as the code sets it, 19.5° / 17.5°, Shafii Asr,
        // and its minutes Fajr 0, Shurooq 1, Zuhr 2, Assr 1, Maghrib 3, Ishaa 3.
        assertAgree(adhanMinutes(19.5, 17.5, Madhab.SHAFI, new PrayerAdjustments(0, 1, 2, 1, 3, 3)), shown);
    }

    @Test
    public void monthlyTableListsEveryDayOfTheMonth() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The click is expected to start LoadingActivity, which Robolectric records in its queue
        // instead of launching.
        dashboard.findViewById(R.id.dashboard_month).performClick();

        Intent loading = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        // LoadingActivity is built from the recorded intent, and the main looper's clock then
        // moves 300 ms so that work it posts with a delay up to that runs and starts month_prayer.
        Robolectric.buildActivity(LoadingActivity.class, loading).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent month = shadowOf(app).getNextStartedActivity();
        assertEquals(month_prayer.class.getName(), month.getComponent().getClassName());

        TableLayout table = Robolectric.buildActivity(month_prayer.class, month).setup().get()
                .findViewById(R.id.month_table);
        Calendar now = Calendar.getInstance();
        // One header row plus one row per day: a 30-day month gives 31 children.
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH) + 1, table.getChildCount());
        // With the header at index 0, day d sits at child d.
        TableRow today = (TableRow) table.getChildAt(now.get(Calendar.DAY_OF_MONTH));
        assertEquals(String.valueOf(now.get(Calendar.DAY_OF_MONTH)), ((TextView) today.getChildAt(0)).getText().toString());
        // Column 0 holds the day number and columns 1 to 6 the times, which must match
        // alarm_prayerTime(0, app) exactly as text.
        ArrayList<String> todayTimes = new DashboardActivity().alarm_prayerTime(0, app);
        for (int p = 0; p < 6; p++) {
            assertEquals(todayTimes.get(p), ((TextView) today.getChildAt(p + 1)).getText().toString());
        }
    }
}
