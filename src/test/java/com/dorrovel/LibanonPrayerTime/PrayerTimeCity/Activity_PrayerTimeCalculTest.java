/*
 * Checks that each choice on the prayer time calculation screen, for Beirut, changes both its
 * preview labels and the times the dashboard computes. The dashboard's times come from
 * alarm_prayerTime as six time strings. They are turned into minutes of the day and compared with
 * times the adhan library computes, with earlier times, or with the screen's own formatted
 * previews. Choices made through a list dialog or the summer hour dialog restart the screen, and
 * restarted() builds the new instance from the started intent.
 */
package com.dorrovel.LibanonPrayerTime.PrayerTimeCity;

import static com.dorrovel.LibanonPrayerTime.PrayerTimeCity.DashboardActivityTest.adhanMinutes;
import static com.dorrovel.LibanonPrayerTime.PrayerTimeCity.DashboardActivityTest.assertAgree;
import static com.dorrovel.LibanonPrayerTime.PrayerTimeCity.DashboardActivityTest.minutes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerAdjustments;
import com.dorrovel.LibanonPrayerTime.AthanSetting2;
import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The calculation screen: its choices change its preview and the dashboard's times. */
@RunWith(RobolectricTestRunner.class)
public class Activity_PrayerTimeCalculTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets Beirut as the city through DashboardActivityTest so that prayer times can be computed.
     */
    @Before
    public void chooseBeirut() {
        new DashboardActivityTest().chooseBeirut();
    }

    private static String text(Activity_PrayerTimeCalcul screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The preview label of a time as the screen formats it. */
    private static String preview(Activity_PrayerTimeCalcul screen, String time) {
        // Splits minutes of the day into hours and minutes for the screen's formatter; 275 minutes
        // becomes 4 and 35.
        int minutes = minutes(time);
        return screen.affiche_prayerFormat(minutes / 60, minutes % 60);
    }

    /** Clicks the choice at position in the open list dialog, then OK. */
    private static void choose(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listview);
        // getView with no recycled row builds a new row for the position, so the radio button can
        // be clicked even if the dialog's list has not laid out its rows; OK then applies the
        // choice.
        list.getAdapter().getView(position, null, list).findViewById(R.id.radiobutton).performClick();
        dialog.findViewById(R.id.buttonOk).performClick();
    }

    /**
     * Fails unless the next started intent targets this screen, then builds a new instance from
     * that intent.
     */
    private Activity_PrayerTimeCalcul restarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_PrayerTimeCalcul.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Activity_PrayerTimeCalcul.class, intent).setup().get();
    }

    @Test
    public void methodAndMadhabPickersChangePreviewAndDashboard() {
        Activity_PrayerTimeCalcul screen = Robolectric.buildActivity(Activity_PrayerTimeCalcul.class).setup().get();
        screen.findViewById(R.id.auto_method).performClick();
        screen.findViewById(R.id.choose_method_calcul).performClick();
        // Position 2 is Muslim World League, as the method name check below shows.
        choose(2);

        assertEquals(app.getString(R.string.wordleague_islamic), text(screen, R.id.method_name));
        // Muslim World League: 18° / 17°, no minutes added.
        ArrayList<String> times = new DashboardActivity().alarm_prayerTime(0, app);
        assertAgree(adhanMinutes(18, 17, Madhab.SHAFI, new PrayerAdjustments()), times);
        assertEquals(preview(screen, times.get(0)), text(screen, R.id.new_time_fajr));
        // In the times list, Fajr is at 0, Asr at 3, Maghrib at 4 and Isha at 5, as the preview
        // checks show; the Shafi Asr is kept for comparison.
        int shafiiAsr = minutes(times.get(3));

        screen.findViewById(R.id.choose_madhab).performClick();
        choose(1);
        // The madhab choice restarts the screen.
        screen = restarted();
        assertEquals(app.getString(R.string.madhab_hanafi), text(screen, R.id.madhab_name));
        times = new DashboardActivity().alarm_prayerTime(0, app);
        assertAgree(adhanMinutes(18, 17, Madhab.HANAFI, new PrayerAdjustments()), times);
        // Hanafi Asr comes when a shadow reaches twice the object's length, so it comes well after
        // the Shafi Asr; the test asks for more than 30 minutes later.
        assertTrue(minutes(times.get(3)) > shafiiAsr + 30);
        assertEquals(preview(screen, times.get(3)), text(screen, R.id.new_time_asr));
    }

    @Test
    public void minuteOffsetAndSummerHourChangePreviewAndDashboard() {
        Activity_PrayerTimeCalcul screen = Robolectric.buildActivity(Activity_PrayerTimeCalcul.class).setup().get();
        // alarm_prayerTime is called with 0 while no summer hour is set and with 1 after it is
        // set.
        ArrayList<String> before = new DashboardActivity().alarm_prayerTime(0, app);

        screen.findViewById(R.id.add_min_fajr).performClick();
        screen.findViewById(R.id.add_min_fajr).performClick();
        screen.findViewById(R.id.remove_min_isha).performClick();
        // Each tap changes that prayer's offset by one minute and shows the new value.
        assertEquals("2", text(screen, R.id.min_fajr));
        assertEquals("-1", text(screen, R.id.min_isha));
        ArrayList<String> after = new DashboardActivity().alarm_prayerTime(0, app);
        // Offsets are stored at once: without any restart, Fajr is 2 minutes later and Isha 1
        // minute earlier.
        assertEquals(minutes(before.get(0)) + 2, minutes(after.get(0)));
        assertEquals(minutes(before.get(5)) - 1, minutes(after.get(5)));
        assertEquals(preview(screen, after.get(0)), text(screen, R.id.new_time_fajr));

        screen.findViewById(R.id.change_summer_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.add_one_hour).performClick();
        // The extra hour is stored as soon as it is tapped, before No is pressed; No only closes
        // the dialog, and the screen restarts.
        assertEquals(1, new GeneralPrefs(app).getSummerHourTime());
        dialog.findViewById(R.id.buttonNo).performClick();
        screen = restarted();
        ArrayList<String> summer = new DashboardActivity().alarm_prayerTime(1, app);
        // All six times, offsets included, move by exactly 60 minutes.
        for (int i = 0; i < 6; i++) {
            assertEquals(minutes(after.get(i)) + 60, minutes(summer.get(i)));
        }
        assertEquals(preview(screen, summer.get(4)), text(screen, R.id.new_time_maghreb));

        // Leaving this screen starts AthanSetting2.
        screen.onBackPressed();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(AthanSetting2.class.getName(), back.getComponent().getClassName());
    }
}
