/*
 * Checks the app's start: a splash screen whose background work opens either the city picker or
 * the dashboard, depending on the "firsttime_open" preference. nextScreen runs main-looper time
 * and real time in turns until the application records a started activity. firstStartToChooseCity
 * chains that with building the picker from the same intent. The tests then check the list size,
 * search filtering, what a tap stores, a pause and resume during the background copy, and the
 * route on later starts.
 */
package com.dorrovel.LibanonPrayerTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.CityPrefs;
import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.DashboardActivity;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.GlobalConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app's start: splash, first-run city choice, dashboard on later starts. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    /**
     * The activities run in this same application, so its shadow records the splash's
     * startActivity calls, which nextScreen reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetHelper() {
        // The helper is static and so outlives one test's activities; clearing it lets each test's
        // splash begin with no helper left from the test before.
        GlobalConfig.myDbHelper = null;
    }

    /** Runs the main looper until the splash's background work has started the next screen. */
    static Intent nextScreen(Application app) throws InterruptedException {
        // Up to 400 rounds of 50 ms of looper time plus 10 ms of real sleep: about 20 s of looper
        // time and at least 4 s of wall time before it gives up.
        for (int i = 0; i < 400; i++) {
            // idleFor moves the paused main looper's clock forward and runs every posted task that
            // falls due in that window, delayed posts included.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            // The real sleep gives background threads, which the looper does not drive, time to
            // finish before the next check.
            Thread.sleep(10);
        }
        // Null means nothing was started in time; callers assert it is not null.
        return null;
    }

    /**
     * On a first start the preference is not set yet, so the splash must route to ChooseCity.
     */
    private ChooseCity firstStartToChooseCity() throws InterruptedException {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent next = nextScreen(app);
        assertNotNull(next);
        assertEquals(ChooseCity.class.getName(), next.getComponent().getClassName());
        // The picker is built from that intent, so whatever extras the splash put on it reach the
        // picker.
        return Robolectric.buildActivity(ChooseCity.class, next).setup().get();
    }

    @Test
    public void firstStartListsTheBundledCities() throws InterruptedException {
        ChooseCity chooseCity = firstStartToChooseCity();
        ListView list = chooseCity.findViewById(R.id.list_city);
        // 27 is the number of cities the first start must list; it changes whenever the bundled
        // city list changes.
        assertEquals(27, list.getAdapter().getCount());
    }

    @Test
    public void typingPartOfAnArabicNameNarrowsTheList() throws InterruptedException {
        ChooseCity chooseCity = firstStartToChooseCity();
        ((EditText) chooseCity.findViewById(R.id.search_city)).setText("صيد");
        ListView list = chooseCity.findViewById(R.id.list_city);
        // The search may finish filtering off the main thread, so this sleeps and idles up to 200
        // times, about 2 s, until exactly one row is left.
        for (int i = 0; i < 200 && list.getAdapter().getCount() != 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        // Reads the adapter's backing list directly to check which city the typed prefix kept.
        assertEquals("صيدا", chooseCity.adapter.cities.get(0).city_name_ar);
    }

    @Test
    public void tappingACityStoresItAndOpensTheDashboard() throws InterruptedException {
        ChooseCity chooseCity = firstStartToChooseCity();
        ListView list = chooseCity.findViewById(R.id.list_city);
        // getView builds the row for position 1, the second city, and clicks it; the expected name
        // and coordinates below are that city's, within 1e-4.
        list.getAdapter().getView(1, null, list).performClick();

        CityPrefs cityPrefs = new CityPrefs(app);
        assertEquals("طرابلس", cityPrefs.getCityName());
        assertEquals(34.4367, cityPrefs.getCityLat(), 1e-4);
        assertEquals(35.8497, cityPrefs.getCityLng(), 1e-4);
        // The default true means a missing key also fails the check; the tap must have written
        // false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("firsttime_open", true));
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(chooseCity).getNextStartedActivity().getComponent().getClassName());
        // After starting the dashboard, the picker finishes itself.
        assertTrue(chooseCity.isFinishing());
    }

    @Test
    public void leavingAndReturningDuringTheCopyStartsTheNextScreenOnceAfterIt() throws InterruptedException {
        // Collects the AsyncTask runnables instead of running them, so the splash's background
        // work waits until the test runs it.
        List<Runnable> copy = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(copy::add);
        // Pauses and resumes the splash while its work is still held.
        Robolectric.buildActivity(SplashScreenActivity.class).setup().pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After 3 s of looper time with the work not run, nothing has started: the next screen
        // waits on the work, not on a timer.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Runs the first held task, the splash's work, on the test thread.
        copy.get(0).run();
        Intent next = nextScreen(app);
        assertNotNull(next);
        assertEquals(ChooseCity.class.getName(), next.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three more seconds bring no second start, although the splash was resumed twice.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void laterStartGoesStraightToTheDashboard() throws InterruptedException {
        // commit writes before it returns, so the splash reads false when it starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firsttime_open", false).commit();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent next = nextScreen(app);
        assertNotNull(next);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }
}
