/*
 * Opens each adkar activity, takes its RecyclerView after the main looper has been drained, and
 * binds chosen rows through fresh view holders to compare their text with the string resources.
 * The keyguard is locked before each test. The morning and evening lists hold an ad row, which the
 * test checks by its view type. assertBackOpensDashboard clears the queue of started activities,
 * presses back and expects DashboardActivity as the next activity.
 */
package com.dorrovel.LibanonPrayerTime.Dhikr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.DashboardActivity;
import com.dorrovel.LibanonPrayerTime.R;
import com.facebook.ads.NativeAdLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The morning, evening and bedtime adkar screens and the virtues screen show their full lists. */
@RunWith(RobolectricTestRunner.class)
public class AdkarScreensTest {

    /** The screens ask to dismiss the keyguard with no callback, which Robolectric accepts only while it is locked. */
    @Before
    public void lockScreen() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private static RecyclerView list(Activity activity) {
        // Drains posted work first, so the adapter is attached and filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.recyclerView);
    }

    /** Binds the row at position and returns the text of the view with the given id. */
    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Builds and binds a new holder for each call, so rows that are off screen can be read and
        // no row depends on which holders the layout happens to keep.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private void assertBackOpensDashboard(Activity activity) {
        // Clears what earlier steps started, so the next intent read is the one from the back
        // press.
        shadowOf(app).clearNextStartedActivities();
        activity.onBackPressed();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bedtimeAdkarListsAllSixteen() {
        AdkarNawm activity = Robolectric.buildActivity(AdkarNawm.class).setup().get();
        RecyclerView list = list(activity);
        // Row 15 binds adkarnawm17, so the string numbers do not match the row positions one to
        // one.
        assertEquals(16, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.adkarnawm1), text(list, 0, R.id.douaa));
        assertEquals(app.getString(R.string.adkarnawm17), text(list, 15, R.id.douaa));
        // Checks the repeat-count text of row 7, not only the prayer texts.
        assertEquals(app.getString(R.string.time34), text(list, 7, R.id.times));
        assertBackOpensDashboard(activity);
    }

    /** Every entry has its row; the ad row at position 2 pushes the later entries one row down. */
    @Test
    public void morningAndEveningAdkarShowEveryEntryAroundTheAdRow() {
        AdkarSabah sabah = Robolectric.buildActivity(AdkarSabah.class).setup().get();
        RecyclerView list = list(sabah);
        // There are 13 rows. Entries 1 and 2 are at rows 0 and 1, row 2 is the ad, and entry n is
        // at row n from 3 onwards, so entry 12 is at row 12.
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.adkarsabah2), text(list, 1, R.id.douaa));
        assertTrue(list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(2)).itemView
                instanceof NativeAdLayout);
        assertEquals(app.getString(R.string.adkarsabah3), text(list, 3, R.id.douaa));
        assertEquals(app.getString(R.string.adkarsabah12), text(list, 12, R.id.douaa));
        assertBackOpensDashboard(sabah);

        AdkarMassaa massaa = Robolectric.buildActivity(AdkarMassaa.class).setup().get();
        list = list(massaa);
        // The evening list has the same shape, with entry 12 again at row 12.
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.adkarmassaa1), text(list, 0, R.id.douaa));
        assertEquals(app.getString(R.string.adkarmassaa12), text(list, 12, R.id.douaa));
    }

    @Test
    public void virtuesListAllSixteenUnderTheirHeadings() {
        FadlAdkar activity = Robolectric.buildActivity(FadlAdkar.class).setup().get();
        RecyclerView list = list(activity);
        // Each row carries both a heading and a text, so both views are checked at the first row
        // and the last row.
        assertEquals(16, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.thought1), text(list, 0, R.id.fadl_text));
        assertEquals(app.getString(R.string.menu_fadlGod1), text(list, 0, R.id.fadl_heading));
        assertEquals(app.getString(R.string.menu_fadlProphet), text(list, 15, R.id.fadl_heading));
        assertEquals(app.getString(R.string.thought16), text(list, 15, R.id.fadl_text));
    }
}
