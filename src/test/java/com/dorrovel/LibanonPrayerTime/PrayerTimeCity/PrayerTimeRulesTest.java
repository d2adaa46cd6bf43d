/*
 * Tests two rules behind the times alarm_prayerTime returns: under a fixed-interval method Isha
 * comes a set number of minutes after Maghrib, and per-prayer minute offsets carry into or borrow
 * from the hour. Setup reuses DashboardActivityTest's Beirut choice and keeps a CityPrefs handle,
 * so a test can change the method or the offsets and then read the times again.
 */
package com.dorrovel.LibanonPrayerTime.PrayerTimeCity;

import static com.dorrovel.LibanonPrayerTime.PrayerTimeCity.DashboardActivityTest.minutes;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Rules the times rest on: a fixed Isha interval, and minute offsets that cross an hour. */
@RunWith(RobolectricTestRunner.class)
public class PrayerTimeRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CityPrefs city;

    @Before
    public void chooseBeirut() {
        new DashboardActivityTest().chooseBeirut();
        city = new CityPrefs(app);
    }

    private ArrayList<String> today() {
        return new DashboardActivity().alarm_prayerTime(0, app);
    }

    @Test
    public void fixedIshaaIntervalFollowsMaghrib() {
        // Qatar: FIXED_ISHAA, Isha 90 minutes after Maghrib; both get 4 minutes added.
        city.setMethodCalcul("وزارة الأوقاف والشؤون الإسلامية قطر");
        ArrayList<String> times = today();
        // Index 4 is Maghrib and index 5 is Isha.
        assertEquals(90, minutes(times.get(5)) - minutes(times.get(4)));
    }

    @Test
    public void offsetsCarryAndBorrowAnHour() {
        ArrayList<String> base = today();
        int fajr = minutes(base.get(0)), dohr = minutes(base.get(2));
        // If Fajr is 4:37 (277), the offset is 60-37+5 = 28, giving 5:05, so the minutes carry
        // into the next hour.
        city.setFajrMin(60 - fajr % 60 + 5);
        // If Dhuhr is 11:42 (702), the offset is -42-1 = -43, giving 10:59, so an hour is
        // borrowed.
        city.setDuhrMin(-(dohr % 60) - 1);
        ArrayList<String> times = today();
        assertEquals((fajr / 60 + 1) + ":05", times.get(0));
        assertEquals((dohr / 60 - 1) + ":59", times.get(2));
    }
}
