/*
 * Checks that a hizb screen shows its title and verses and saves that title as the last hizb read.
 * A bare VersesActivity reopens the saved hizb only when the saved title matches exactly, with two
 * spaces before the number. Both hizb lists hold sixty rows, and clicking a row opens the screen
 * for that hizb.
 */
package com.dorrovel.LibanonPrayerTime.Parties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.MenuReadQuran;
import com.dorrovel.LibanonPrayerTime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hizb reading screens and the lists of the sixty ahzab. */
@RunWith(RobolectricTestRunner.class)
public class VersesActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void hizbScreenShowsItsVersesAndStoresItAsLastRead() {
        // H12 is a VersesActivity for hizb 12; building it is enough to save it as last read.
        VersesActivity screen = Robolectric.buildActivity(H12.class).setup().get();

        assertEquals("الحزب  12", text(screen, R.id.verses_title));
        assertTrue(text(screen, R.id.verses_text).contains("﴿27﴾")); // hizb 12 begins at al-Ma'ida 27
        // Saved under surah_namex, the key the bare screen reads back.
        assertEquals("الحزب  12",
                PreferenceManager.getDefaultSharedPreferences(app).getString("surah_namex", "0"));
    }

    @Test
    public void bareScreenOpensTheLastHizbRead() {
        // With nothing saved, the bare screen opens hizb 1.
        assertEquals("الحزب  1", text(Robolectric.buildActivity(VersesActivity.class).setup().get(), R.id.verses_title));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("surah_namex", "الحزب  12").commit();
        assertEquals("الحزب  12", text(Robolectric.buildActivity(VersesActivity.class).setup().get(), R.id.verses_title));

        // A title with one space instead of two matches no hizb, so the screen falls back to hizb
        // 1.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("surah_namex", "الحزب 12").commit();
        assertEquals("الحزب  1", text(Robolectric.buildActivity(VersesActivity.class).setup().get(), R.id.verses_title));
    }

    @Test
    public void listsOpenTheChosenHizb() {
        // MenuReadQuran extends ListAhzab, so the same checks run on both lists.
        for (Class<? extends ListAhzab> list : java.util.Arrays.asList(ListAhzab.class, MenuReadQuran.class)) {
            ListView ahzab = Robolectric.buildActivity(list).setup().get().findViewById(R.id.list_ahzab);
            assertEquals(60, ahzab.getAdapter().getCount());
            // Positions start at 0, so position 11 is hizb 12.
            shadowOf(ahzab).performItemClick(11);
            assertEquals(H12.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
