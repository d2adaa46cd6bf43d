/*
 * Drives the adhan settings activity under Robolectric and checks each row by reading back what it
 * stored, through AppSetting2, the default shared preferences and PrefsCalendar, and by reading
 * the activities it starts. setUp runs before every test, so each test starts with the
 * player-recording helper applied and exact alarms denied. open builds a fresh, resumed screen for
 * each test. started pops the application's queue of started activities, so the order of clicks
 * must match the order of the reads.
 */
package com.dorrovel.LibanonPrayerTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AdanSalaatAlarmReceiverTest;
import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AppSetting2;
import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.Activity_PrayerTimeCalcul;
import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.DashboardActivity;

import com.sahaab.hijri.caldroid.PrefsCalendar;
import com.sahaab.hijricalendar.HijriCalendarDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The adhan settings screen: each row does what its code says. */
@RunWith(RobolectricTestRunner.class)
public class AthanSetting2Test {

    /**
     * Instance fields, so JUnit builds them anew for each test; setting reads the same stored
     * values the screen writes, so a check can follow a click with no save step in between.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppSetting2 setting = new AppSetting2(app);

    @Before
    public void setUp() throws Exception {
        AdanSalaatAlarmReceiverTest.recordPlayers();
        // The first test expects the lin_exact_alarm row to be visible under this denial.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
    }

    private AthanSetting2 open() {
        // setup() creates, starts and resumes the activity, so its views can be found and clicked
        // at once.
        return Robolectric.buildActivity(AthanSetting2.class).setup().get();
    }

    private String started() {
        // Fails with a NullPointerException if nothing was started, which fails the test.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsWriteTheAdhanSettingsAndOpenTheirScreens() {
        AthanSetting2 screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_exact_alarm).getVisibility());

        ((CheckBox) screen.findViewById(R.id.dohr)).setChecked(false);
        // The checkbox writes on the toggle itself, because the value is read back right away.
        assertFalse(setting.isDuhrSetFor());
        screen.findViewById(R.id.sound_fajr).performClick();
        assertTrue(setting.isAdanFajrMute());
        ((CheckBox) screen.findViewById(R.id.ad_friday)).setChecked(true);
        assertTrue(setting.isFridayAdan());
        ((RadioButton) screen.findViewById(R.id.son3)).setChecked(true);
        // Picking son3 stores 3 under athan_name; 0 here would mean nothing was written.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("athan_name", 0));

        ((CheckBox) screen.findViewById(R.id.after_adan)).setChecked(true);
        // Ticking after_adan shows a dialog, and the latest dialog is taken to be that choice
        // dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.ten_min)).setChecked(true);
        assertTrue(setting.isTenMinP());
        ((CheckBox) screen.findViewById(R.id.after_adan)).setChecked(false);
        // Unticking after_adan also clears the ten-minute choice made in its dialog.
        assertFalse(setting.isTenMinP());

        screen.findViewById(R.id.sp_language).performClick();
        assertEquals(ChooseCitySetting.class.getName(), started());
        screen.findViewById(R.id.prayer_time_calcul).performClick();
        assertEquals(Activity_PrayerTimeCalcul.class.getName(), started());

        // Back must start DashboardActivity with same_city set as the string "true", not as a
        // boolean.
        screen.onBackPressed();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("true", back.getStringExtra("same_city"));
    }

    @Test
    public void hijriOffsetNoDropsThePreviewAndOkKeepsTheStoredOffset() {
        // Stores an offset of 1 before the screen opens, so the dialog starts from a known value.
        new PrefsCalendar(app).setHijriDateM(1);
        AthanSetting2 screen = open();
        screen.findViewById(R.id.hijri_calendar_change).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.plus_three).performClick();
        // Previews +3 and then answers No; the preview must not be kept.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonNo).performClick();

        screen.findViewById(R.id.hijri_calendar_change).performClick();
        TextView date = ShadowDialog.getLatestDialog().findViewById(R.id.hijri_txt);
        // The expected day is built with the stored offset 1; the leading " / " and the trailing
        // space make it match the whole day and not a prefix.
        String stored = HijriCalendarDate.getSimpleDateDay(Calendar.getInstance(), 1) + " ";
        assertTrue(date.getText().toString().contains(" / " + stored));
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        // OK keeps 1, the stored value, and not 1 plus the dropped 3.
        assertEquals(1, new PrefsCalendar(app).getHijriDateM());
    }
}
