/*
 * Opens the city chooser and clicks the view the list adapter builds for row 1. It then checks
 * that CityPrefs holds that row's city name, that the chooser itself started AthanSetting2, and
 * that the chooser is finishing.
 */
package com.dorrovel.LibanonPrayerTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ListView;

import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.CityPrefs;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.GlobalConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The city row of the adhan settings: the chosen city is stored and the settings open again. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCitySettingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetHelper() {
        // The field is static and outlives the test, so it is reset to null to keep the next test
        // from seeing this test's helper.
        GlobalConfig.myDbHelper = null;
    }

    @Test
    public void tappingACityStoresItAndReopensTheAdhanSettings() {
        ChooseCitySetting choose = Robolectric.buildActivity(ChooseCitySetting.class).setup().get();
        ListView list = choose.findViewById(R.id.list_city);
        // The adapter builds the row view and it is clicked directly, so the row's own click
        // handler runs without the list's item-click path.
        list.getAdapter().getView(1, null, list).performClick();

        assertEquals("طرابلس", new CityPrefs(app).getCityName());
        assertEquals(AthanSetting2.class.getName(),
                shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        // The chooser closes itself after starting the settings screen, so back does not return to
        // it.
        assertTrue(choose.isFinishing());
    }
}
