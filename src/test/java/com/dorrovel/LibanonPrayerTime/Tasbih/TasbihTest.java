/*
 * Checks the tasbih counter. First it tests the Room DAO on an in-memory database, read through
 * LiveData. Then it tests the DhikrFragment screen: adding an entry, counting taps, keeping the
 * count in a new instance of the screen, and deleting the entry. waitFor alternates real sleep and
 * main-looper time, because LiveData query results are delivered on the main looper.
 */
package com.dorrovel.LibanonPrayerTime.Tasbih;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.dorrovel.LibanonPrayerTime.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The tasbih counter over the first commit's Room code. */
@RunWith(RobolectricTestRunner.class)
public class TasbihTest {

    /** The screens ask to dismiss the keyguard with no callback, which Robolectric accepts only while it is locked. */
    @Before
    public void lockScreen() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
    }

    /**
     * Up to 200 rounds of 20 ms real sleep plus 20 ms of looper time; the final assert makes a
     * timeout fail the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Dhikr dhikr(String title, int max, int position) {
        Dhikr dhikr = new Dhikr();
        dhikr.setTitle(title);
        dhikr.setMax(max);
        dhikr.setPosition(position);
        return dhikr;
    }

    @Test
    public void daoInsertsUpdatesListsByPositionAndDeletes() throws InterruptedException {
        // allowMainThreadQueries lets the DAO calls run on the test thread.
        DhikrDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DhikrDatabase.class)
                .allowMainThreadQueries().build();
        DhikrDao dao = db.dhikrDao();
        final List<Dhikr> seen = new ArrayList<>();
        LiveData<List<Dhikr>> all = dao.getAllDhikrs();
        // Each emission replaces the contents of seen, so it always holds the latest list.
        Observer<List<Dhikr>> observer = list -> { seen.clear(); seen.addAll(list); };
        all.observeForever(observer);

        // b is inserted with position 1 ahead of a with position 0; the list must come back
        // ordered by position, so a comes first.
        dao.addDhikr(dhikr("b", 33, 1), dhikr("a", 100, 0));
        waitFor(() -> seen.size() == 2);
        assertEquals("a", seen.get(0).getTitle());
        assertEquals("b", seen.get(1).getTitle());
        // Ids are generated, greater than 0 and distinct.
        assertTrue(seen.get(0).getId() > 0 && seen.get(0).getId() != seen.get(1).getId());

        Dhikr b = seen.get(1);
        b.setValue(7);
        // Position -1 puts b before a.
        b.setPosition(-1);
        // Saving updates b by its id: the new value and position are stored and the max stays 33.
        dao.saveDhikr(b);
        waitFor(() -> "b".equals(seen.get(0).getTitle()));
        assertEquals(7, seen.get(0).getValue());
        assertEquals(33, seen.get(0).getMax());

        // After the reorder, index 1 holds a, so a is deleted and b is left.
        dao.deleteDhikr(seen.get(1));
        waitFor(() -> seen.size() == 1);
        assertEquals("b", seen.get(0).getTitle());
        all.removeObserver(observer);
        db.close();
    }

    private static RecyclerView list(DhikrFragment activity) {
        return activity.findViewById(R.id.tasbih_list);
    }

    /**
     * The row at adapter position 0 shows its count as "value / max".
     */
    private static String count(DhikrFragment activity) {
        RecyclerView.ViewHolder row = list(activity).findViewHolderForAdapterPosition(0);
        return ((TextView) row.itemView.findViewById(R.id.tasbih_item_count)).getText().toString();
    }

    @Test
    public void counterAddsCountsKeepsTheCountAndDeletes() throws InterruptedException {
        ActivityController<DhikrFragment> controller = Robolectric.buildActivity(DhikrFragment.class).setup();
        final DhikrFragment first = controller.get();
        // The static DhikrFragment.loaded flag must be set after setup.
        assertTrue(DhikrFragment.loaded);
        ((EditText) first.findViewById(R.id.tasbih_new_title)).setText("tasbih");
        ((EditText) first.findViewById(R.id.tasbih_new_max)).setText("33");
        // Adds an entry with the typed title and a max of 33.
        first.findViewById(R.id.tasbih_add).performClick();
        waitFor(() -> list(first).findViewHolderForAdapterPosition(0) != null);
        assertEquals("0 / 33", count(first));

        list(first).findViewHolderForAdapterPosition(0).itemView.performClick();
        list(first).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Each tap on the row adds one, and the row's text shows it without any wait.
        assertEquals("2 / 33", count(first));
        controller.pause().stop().destroy();
        // The screen is destroyed, then the test sleeps 200 ms in real time so any background
        // write can finish before a new screen reads the data.
        Thread.sleep(200);

        final DhikrFragment second = Robolectric.buildActivity(DhikrFragment.class).setup().get();
        waitFor(() -> list(second).findViewHolderForAdapterPosition(0) != null);
        // The new instance shows the count saved from the old one.
        assertEquals("2 / 33", count(second));
        list(second).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tasbih_item_delete).performClick();
        // The row's delete button empties the list.
        waitFor(() -> list(second).getAdapter().getItemCount() == 0);
    }
}
