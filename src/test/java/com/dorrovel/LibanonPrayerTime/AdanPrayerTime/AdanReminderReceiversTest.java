/*
 * Robolectric tests for the reminder before the adhan (AdanSalaatAlarmReceiver_FiveMins) and the
 * one after it (AdanSalaatAlarmReceiver_PlusFiveMins). Each test switches offsets on through
 * AppSetting2 and uses AdhanClock to move the local clock relative to Beirut's prayer times. It
 * then calls onReceive or setAlarm directly and checks notification 79, the channel's sound, the
 * vibrator, the recorded players and the scheduled alarms. setUp chooses Beirut and resets the
 * player recorder shared with AdanSalaatAlarmReceiverTest, and tearDown restores the default time
 * zone that clockAt replaces.
 */
package com.dorrovel.LibanonPrayerTime.AdanPrayerTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;

import com.dorrovel.LibanonPrayerTime.GeneralPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.List;

/** The reminders N minutes before and after the adhan. */
@RunWith(RobolectricTestRunner.class)
public class AdanReminderReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppSetting2 setting = new AppSetting2(app);
    private LinkedHashMap<String, String> times;

    @Before
    public void setUp() throws Exception {
        AdhanClock.chooseBeirut(app);
        AdanSalaatAlarmReceiverTest.recordPlayers();
    }

    @After
    public void tearDown() {
        AdhanClock.restore();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Returns epoch millis for today's prayer time shifted by plusMinutes in the current local
     * zone; if Asr reads 15:20, at("Asr", -10) gives 15:10:00.000 today.
     */
    private long at(String prayer, int plusMinutes) {
        return AdhanClock.today(AdhanClock.minutes(times.get(prayer)) + plusMinutes).getTimeInMillis();
    }

    /**
     * The times are read again after the shift because the new zone can change the local date they
     * are computed for, and at() has to use the same table as the receivers.
     */
    private void clockAt(String prayer, int plusMinutes) {
        times = AdhanClock.times(app);
        AdhanClock.setLocal(AdhanClock.minutes(times.get(prayer)) + plusMinutes, 0);
        times = AdhanClock.times(app);
    }

    /**
     * Asserts that exactly one alarm is pending and returns it.
     */
    private ShadowAlarmManager.ScheduledAlarm onlyAlarm() {
        List<ShadowAlarmManager.ScheduledAlarm> list = alarms().getScheduledAlarms();
        assertEquals(1, list.size());
        return list.get(0);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private boolean reminderShown() {
        return shadowOf(notifications()).getNotification(79) != null;
    }

    @Test
    public void beforeReminderFiresOnceAtItsOffsetThenArmsTheNextPrayers() {
        // With the fifty-minute reminder off and the ten-minute one on, and with JustVibror on and
        // VibratorSound off, the reminder has to vibrate and play nothing.
        setting.setFiftyMin(false);
        setting.setTenMin(true);
        new GeneralPrefs(app).setJustVibror(true);
        new GeneralPrefs(app).setVibratorSound(false);
        clockAt("Asr", -10);
        // MINIUS_FIVE_MIN carries the scheduled trigger time, which here is exactly now, so the
        // firing is on time.
        new AdanSalaatAlarmReceiver_FiveMins().onReceive(app, new Intent().putExtra("prayer_name", "Asr")
                .putExtra("MINIUS_FIVE_MIN", at("Asr", -10)));

        assertTrue(reminderShown());
        // The vibration follows the app's choice; the channel plays no sound of its own.
        assertNull(notifications().getNotificationChannel(AdanSalaatAlarmReceiver_FiveMins.NOTIFICATION_CHANNEL_ID).getSound());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertTrue(AdanSalaatAlarmReceiverTest.played.isEmpty());
        ShadowAlarmManager.ScheduledAlarm next = onlyAlarm();
        assertEquals("Maghrib", shadowOf(next.operation).getSavedIntent().getStringExtra("prayer_name"));
        // After Asr the next prayer is Maghrib, armed at the same ten-minute offset.
        assertEquals(at("Maghrib", -10), next.getTriggerAtMs());
    }

    @Test
    public void afterReminderFiresAtItsOffsetAndBothCancelTheirAlarm() {
        setting.setFiveMinP(true);
        clockAt("Dhuhr", 5);
        new AdanSalaatAlarmReceiver_PlusFiveMins().onReceive(app, new Intent().putExtra("prayer_name", "Dhuhr")
                .putExtra("PLUS_FIVE_MIN", at("Dhuhr", 5)));
        assertTrue(reminderShown());
        assertNull(notifications().getNotificationChannel(AdanSalaatAlarmReceiver_PlusFiveMins.NOTIFICATION_CHANNEL_ID).getSound());
        // The after-reminder arms the next prayer at the same five-minute offset past its time.
        assertEquals(at("Asr", 5), onlyAlarm().getTriggerAtMs());

        // Cancelling this chain and arming the other leaves one alarm, and cancelling that one
        // leaves none, so each cancel removes only its own alarm.
        new AdanSalaatAlarmReceiver_PlusFiveMins().cancelAlarm(app);
        new AdanSalaatAlarmReceiver_FiveMins().setAlarm(app);
        assertNotNull(onlyAlarm());
        new AdanSalaatAlarmReceiver_FiveMins().cancelAlarm(app);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void withoutExactAlarmPermissionOnAndroid12BothRemindersAreArmedInexactlyAndStillRemindWhenLate() {
        setting.setFiftyMin(false);
        setting.setTenMin(true);
        setting.setFiveMinP(true);
        clockAt("Dhuhr", 30);
        // SDK_INT is forced to 31 while the exact-alarm permission is denied, and the finally
        // block sets it back to 35 so later tests are unaffected.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 31);
        try {
            new AdanSalaatAlarmReceiver_FiveMins().setAlarm(app);
            // For each reminder the test expects a window length of -1 and the inexact extra on
            // the saved intent.
            assertEquals(-1, onlyAlarm().getWindowLengthMs());
            assertTrue(shadowOf(onlyAlarm().operation).getSavedIntent().getBooleanExtra("inexact", false));
            new AdanSalaatAlarmReceiver_FiveMins().cancelAlarm(app);
            new AdanSalaatAlarmReceiver_PlusFiveMins().setAlarm(app);
            assertEquals(-1, onlyAlarm().getWindowLengthMs());
            assertTrue(shadowOf(onlyAlarm().operation).getSavedIntent().getBooleanExtra("inexact", false));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }

        // The ten-minute reminder comes two minutes late.
        clockAt("Asr", -8);
        // The intent still carries the ten-minute trigger time, and the inexact extra is what lets
        // the reminder show two minutes late.
        new AdanSalaatAlarmReceiver_FiveMins().onReceive(app, new Intent().putExtra("prayer_name", "Asr")
                .putExtra("MINIUS_FIVE_MIN", at("Asr", -10)).putExtra("inexact", true));
        assertTrue(reminderShown());
    }
}
