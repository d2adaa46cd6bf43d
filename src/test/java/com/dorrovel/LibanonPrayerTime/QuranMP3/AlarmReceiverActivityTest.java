/*
 * Calls AlarmReceiverActivity.onReceive directly with bare action strings, the way a notification
 * button's broadcast arrives. post places a minimal notification under a given id, so each test
 * can see whether the action removed it. Close and Stop actions must remove their notification.
 * Show actions must also start their screen with FLAG_ACTIVITY_NEW_TASK, which Android requires
 * when an activity is started from a non-activity context. MuteAdan flips a flag kept by
 * AppSetting2, and StopAdan must also finish a running AzanAlarmActivity.
 */
package com.dorrovel.LibanonPrayerTime.QuranMP3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AppSetting2;
import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AzanAlarmActivity;
import com.dorrovel.LibanonPrayerTime.Dhikr.AdkarMassaa;
import com.dorrovel.LibanonPrayerTime.Dhikr.AdkarNawm;
import com.dorrovel.LibanonPrayerTime.Dhikr.AdkarSabah;
import com.dorrovel.LibanonPrayerTime.MenuReadQuran;
import com.dorrovel.LibanonPrayerTime.Parties.H12;
import com.dorrovel.LibanonPrayerTime.R;
import com.dorrovel.LibanonPrayerTime.Tasbih.DhikrFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification actions of the whole app (the player's are in MyMediaPlayerServiceTest). */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void post(int id) {
        // The small icon is set because Android rejects a notification posted without one.
        Notification n = new NotificationCompat.Builder(app, "test").setSmallIcon(R.mipmap.ic_launcher).build();
        notifications.notify(id, n);
    }

    private void receive(String action) {
        // A new receiver for each call; the intent carries only the action and no extras.
        new AlarmReceiverActivity().onReceive(app, new Intent(action));
    }

    @Test
    public void closeAndStopActionsRemoveTheirNotification() {
        // Each pair is an action and the notification id it must clear; the notification is posted
        // first, so the null afterwards shows the action removed it.
        Object[][] cases = {{"Close", 79}, {"StopSabah", 20}, {"StopMassaa", 2}, {"StopNawm", 25},
                {"StopMisbaha", 10}, {"StopQuran", 50}};
        for (Object[] c : cases) {
            post((Integer) c[1]);
            receive((String) c[0]);
            assertNull((String) c[0], shadowOf(notifications).getNotification(null, (Integer) c[1]));
        }
    }

    @Test
    public void showActionsRemoveTheNotificationAndOpenTheScreenInANewTask() {
        // Each triple is an action, the id it must clear and the screen it must open.
        Object[][] cases = {{"ShowAdan", 5, AzanAlarmActivity.class}, {"ShowSabah", 20, AdkarSabah.class},
                {"ShowMassaa", 2, AdkarMassaa.class}, {"ShowNawm", 25, AdkarNawm.class},
                {"ShowMisbaha", 10, DhikrFragment.class}, {"ShowQuran", 50, MenuReadQuran.class}};
        for (Object[] c : cases) {
            post((Integer) c[1]);
            receive((String) c[0]);
            assertNull((String) c[0], shadowOf(notifications).getNotification(null, (Integer) c[1]));
            // getNextStartedActivity takes the intent off the queue, so each case sees only what
            // its own action started.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) c[2]).getName(), started.getComponent().getClassName());
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void showQuranOpensTheLastHizbRead() {
        // The stored value has two spaces between the words, and with it ShowQuran must open H12;
        // QuranReminderTest shows that a single space opens the list instead.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("surah_namex", "الحزب  12").commit();
        receive("ShowQuran");
        assertEquals(H12.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void muteAdanTogglesTheMute() {
        // The flag starts false in each test, so two MuteAdan receives turn it on and then off.
        receive("MuteAdan");
        assertTrue(new AppSetting2(app).isAdanMute());
        receive("MuteAdan");
        assertFalse(new AppSetting2(app).isAdanMute());
    }

    @Test
    public void stopAdanRemovesTheNotificationAndClosesTheAdhanScreen() {
        // The adhan screen is running before StopAdan arrives, so the receiver can reach it and
        // finish it.
        Activity adhan = Robolectric.buildActivity(AzanAlarmActivity.class).setup().get();
        post(5);
        receive("StopAdan");
        assertNull(shadowOf(notifications).getNotification(null, 5));
        assertTrue(adhan.isFinishing());
    }
}
