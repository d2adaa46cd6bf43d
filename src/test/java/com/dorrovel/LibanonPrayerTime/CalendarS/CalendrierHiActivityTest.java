/*
 * Tests the Hijri calendar activity through its CaldroidFragment month grid. open builds the
 * activity and drains the main looper so that the pages are filled. fragment and shownGrid find
 * the page currently on screen. hijriDay works out each expected Hijri day on its own with
 * UmmalquraCalendar, and assertMonthShown renders every cell and compares it with that value. The
 * tests enter from the dashboard, page with the arrows, select dates to check the toast, and use
 * the correction dialog, whose OK restarts the activity with the new offset.
 */
package com.dorrovel.LibanonPrayerTime.CalendarS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.DashboardActivity;
import com.dorrovel.LibanonPrayerTime.R;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.sahaab.hijri.caldroid.CaldroidFragment;
import com.sahaab.hijri.caldroid.PrefsCalendar;
import com.sahaab.hijricalendar.HijriCalendarDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.GregorianCalendar;

import hirondelle.date4j.DateTime;

/** Hijri calendar screen: month grid with Hijri days, navigation, date toast, Hijri correction. */
@RunWith(RobolectricTestRunner.class)
public class CalendrierHiActivityTest {

    private static CalendrierHiActivity open(Intent intent) {
        CalendrierHiActivity activity = Robolectric.buildActivity(CalendrierHiActivity.class, intent).setup().get();
        // Runs work posted during setup, so the grid is complete before a test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static CaldroidFragment fragment(CalendrierHiActivity activity) {
        return (CaldroidFragment) activity.getSupportFragmentManager().findFragmentById(R.id.calendar1);
    }

    /** The grid of the page on screen. */
    private static GridView shownGrid(CaldroidFragment fragment) {
        // The virtual position grows as the user pages, and the remainder picks the page fragment
        // on screen; with 4 pages, position 10 would map to page 2.
        int page = fragment.getCurrentVirtualPosition() % CaldroidFragment.NUMBER_OF_PAGES;
        return fragment.getFragments().get(page).getGridView();
    }

    private static int hijriDay(DateTime day, int offset) {
        // GregorianCalendar months are 0-based, hence the minus 1. The day plus offset relies on
        // lenient rollover, so 31 January plus 1 becomes 1 February, the same date the app shows.
        UmmalquraCalendar hijri = new UmmalquraCalendar();
        hijri.setTime(new GregorianCalendar(day.getYear(), day.getMonth() - 1, day.getDay() + offset).getTime());
        return hijri.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Renders every cell of the shown month through one recycled view, as a scrolling grid does,
     * and checks the month, each cell's Gregorian and Hijri day, and a single today marker.
     */
    private static void assertMonthShown(CaldroidFragment fragment, int month, int offset) {
        GridView grid = shownGrid(fragment);
        CaldroidGridAdapter adapter = (CaldroidGridAdapter) grid.getAdapter();
        assertTrue(adapter instanceof CaendrierHiCustomAdapter);
        // The fragment's month is 1-based, like date4j's getMonth.
        assertEquals(month, fragment.getMonth());
        DateTime today = DateTime.today(java.util.TimeZone.getDefault());
        int todayMarks = 0;
        View cell = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            DateTime day = adapter.getDatetimeList().get(i);
            // Passing the previous cell back as convertView reuses it. State left over from an
            // earlier cell, such as white text or a visible label, would then show up as an extra
            // today mark.
            cell = adapter.getView(i, cell, grid);
            TextView gregorian = cell.findViewById(R.id.tv1);
            assertEquals(String.valueOf(day.getDay()), gregorian.getText().toString());
            assertEquals(String.valueOf(hijriDay(day, offset)), ((TextView) cell.findViewById(R.id.tv2)).getText().toString());
            // Today has the highlighted circle with white text; the "today" label goes with it.
            if (gregorian.getCurrentTextColor() == Color.WHITE
                    || cell.findViewById(R.id.cur_date).getVisibility() == View.VISIBLE) {
                todayMarks++;
                assertTrue(day.isSameDayAs(today));
            }
            // Only cells of the shown month are checked for 16sp; leading and trailing days of the
            // neighbouring months are left out. Dividing the pixel size by scaledDensity converts
            // it back to sp.
            if (day.getMonth() == month) {
                assertEquals(16f, gregorian.getTextSize() / cell.getResources().getDisplayMetrics().scaledDensity, 0.01f);
            }
        }
        // Only the month number is compared with today's, not the year, so there is exactly one
        // mark when the current month is shown and none otherwise.
        assertEquals(month == today.getMonth() ? 1 : 0, todayMarks);
    }

    @Test
    public void dashboardOpensCurrentMonthWithHijriDaysAndTodayMarkedOnce() {
        Robolectric.buildActivity(DashboardActivity.class).setup().get()
                .findViewById(R.id.dashboard_calendar).performClick();
        Intent entry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CalendrierHiActivity.class.getName(), entry.getComponent().getClassName());
        // Calendar.MONTH is 0-based, so 1 is added to match the fragment's month.
        assertMonthShown(fragment(open(entry)), Calendar.getInstance().get(Calendar.MONTH) + 1, 0);
    }

    @Test
    public void arrowsMoveToNextAndPreviousMonth() {
        CaldroidFragment fragment = fragment(open(null));
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        fragment.getRightArrowButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Wraps December (12) to January: 12 % 12 + 1 = 1.
        assertMonthShown(fragment, month % 12 + 1, 0);
        fragment.getLeftArrowButton().performClick();
        fragment.getLeftArrowButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One step right and two steps left end one month before the current one; for January (1)
        // this gives (1 + 10) % 12 + 1 = 12.
        assertMonthShown(fragment, (month + 10) % 12 + 1, 0);
    }

    @Test
    public void tapShowsGregorianAndHijriDateForEveryMonth() {
        CalendrierHiActivity activity = open(null);
        CaldroidFragment fragment = fragment(activity);
        GridView grid = shownGrid(fragment);
        // Finds where the 1st of the shown month sits in the grid; the trailing days of the
        // previous month come before it.
        int firstOfMonth = ((CaldroidGridAdapter) grid.getAdapter()).getDatetimeList().indexOf(
                new DateTime(fragment.getYear(), fragment.getMonth(), 1, 0, 0, 0, 0));
        grid.performItemClick(grid.getChildAt(firstOfMonth), firstOfMonth, firstOfMonth);
        // The toast shows the day zero-padded, so the 1st appears as " 01 ".
        assertTrue(ShadowToast.getTextOfLatestToast().contains(" 01 "));

        int[] monthNames = {R.string.month_janvier, R.string.month_fevrier, R.string.month_mars,
                R.string.month_avril, R.string.month_may, R.string.month_juin, R.string.month_juillet,
                R.string.month_august, R.string.month_septembre, R.string.month_octobre,
                R.string.month_novemmbre, R.string.month_decembre};
        // Calls the listener directly with the 15th of each month of 2026, so every month name is
        // checked without paging the grid. The view argument is null.
        for (int m = 0; m < 12; m++) {
            GregorianCalendar day = new GregorianCalendar(2026, m, 15);
            fragment.getCaldroidListener().onSelectDate(day.getTime(), null);
            String toast = ShadowToast.getTextOfLatestToast().toString();
            String expected = activity.getString(monthNames[m]) + " 2026";
            assertTrue(toast, toast.contains(expected));
            // The Hijri day sits between " - " and a space and is computed with no offset.
            assertTrue(toast, toast.contains(" - " + hijriDay(new DateTime(2026, m + 1, 15, 0, 0, 0, 0), 0) + " "));
            assertFalse(toast, toast.contains("null"));
        }
    }

    @Test
    public void hijriCorrectionShiftsTheHijriDays() {
        CalendrierHiActivity activity = open(null);
        // Opens the Hijri correction dialog.
        activity.findViewById(R.id.change_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the dialog's root view through one of its known children, so the following clicks
        // act on that dialog.
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.plus_one).getRootView();
        dialog.findViewById(R.id.plus_one).performClick();
        dialog.findViewById(R.id.buttonOk).performClick();
        // OK restarts the activity; the queued intent is opened to see the shifted month.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(restart);
        // With offset 1, each cell must show the Hijri day of the next Gregorian day.
        assertMonthShown(fragment(open(restart)), Calendar.getInstance().get(Calendar.MONTH) + 1, 1);
    }

    @Test
    public void hijriCorrectionNoDropsThePreviewAndOkKeepsTheStoredOffset() {
        // Starts from a stored offset of 1, so No and OK can be told apart from the default.
        new PrefsCalendar(RuntimeEnvironment.getApplication()).setHijriDateM(1);
        CalendrierHiActivity activity = open(null);
        activity.findViewById(R.id.change_date).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.plus_three).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonNo).performClick();

        activity.findViewById(R.id.change_date).performClick();
        TextView date = ShadowDialog.getLatestDialog().findViewById(R.id.hijri_txt);
        // The expected day uses the stored offset of 1, not the +3 preview that was dropped.
        String stored = HijriCalendarDate.getSimpleDateDay(Calendar.getInstance(), 1) + " ";
        assertTrue(date.getText().toString(), date.getText().toString().contains(" / " + stored));
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        // OK on an unchanged dialog leaves the stored offset at 1.
        assertEquals(1, new PrefsCalendar(RuntimeEnvironment.getApplication()).getHijriDateM());
    }
}
