/*
 * Checks the Ashura fasting reminder. AchoraaDaySyaAlarmReceiver keeps one alarm pending at a
 * time: "twoDays" on 7 Muharram and "oneDay" on the 8th, both at 13:10 Beirut time. Each firing
 * queues SyamAchoraDaySchedulingService's job and arms the next date. FastingClock's helpers move
 * Robolectric's clock, deliver the alarm a set time late, and read back alarm, job and
 * notification state.
 */
package com.dorrovel.LibanonPrayerTime.SyamNotification;

import static com.dorrovel.LibanonPrayerTime.SyamNotification.FastingClock.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrovel.LibanonPrayerTime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/** Tasu'a and Ashura: 13:10 on 7 Muharram (two days before the 9th) and on the 8th. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dorrovel.LibanonPrayerTime.SyamNotification")
public class AshuraReminderTest {

    @Test
    public void firesOn7And8MuharramThenArmsNextYearAndOpensItsScreen() {
        setNow(at(2025, 6, 20, 10, 0)); // 24 Dhulhijja 1446; 1 Muharram 1447 is 26 June
        new AchoraaDaySyaAlarmReceiver().setAlarm(app());
        // 1 Muharram on 26 June plus six days gives 7 Muharram on 2 July.
        assertEquals(at(2025, 7, 2, 13, 10), alarm().triggerAtTime);
        assertEquals("twoDays", name(alarm()));

        // One second late still counts as on time: the job is queued and the 8th is armed.
        fire(new AchoraaDaySyaAlarmReceiver(), 1000);
        assertTrue(jobQueued(SyamAchoraDaySchedulingService.JOB_ID));
        assertEquals(at(2025, 7, 3, 13, 10), alarm().triggerAtTime);
        assertEquals("oneDay", name(alarm()));

        fire(new AchoraaDaySyaAlarmReceiver(), 1000);
        // No Ashura date is left this year, so the next one is 7 Muharram one Hijri year later,
        // about 354 days on.
        assertEquals(at(2026, 6, 22, 13, 10), alarm().triggerAtTime); // 7 Muharram 1448

        Intent work = new Intent().putExtra("prayer_name", "oneDay");
        ServiceController<SyamAchoraDaySchedulingService> job = Robolectric.buildService(SyamAchoraDaySchedulingService.class).create();
        // Runs the job's work directly with the name it would carry, without waiting for
        // JobScheduler.
        job.get().onHandleWork(work);
        job.destroy();
        assertEquals(1, notificationCount());
        // openScreen checks that tapping opens FastingAshoraActivity and shows the notification's
        // big text, and returns the screen's title.
        assertEquals(app().getString(R.string.noti_syam_ashoura), openScreen(notification(), FastingAshoraActivity.class).toString());
        // The channel has no sound of its own.
        assertNull(channelSound());
        assertEquals(at(2026, 6, 22, 13, 10), alarm().triggerAtTime); // the job's end leaves it armed
    }

    @Test
    public void withoutExactAlarmPermissionOnAndroid12ArmsInexactlyAndRemindsWhenLate() {
        setNow(at(2025, 6, 20, 10, 0));
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        // Without the exact-alarm permission on Android 12 the receiver must still arm something,
        // just not an exact alarm.
        onApi31(() -> new AchoraaDaySyaAlarmReceiver().setAlarm(app()));
        assertEquals(-1, alarm().getWindowLengthMs()); // setAndAllowWhileIdle, not setExact

        // Even 20 minutes late, the inexact alarm still queues the job.
        fire(new AchoraaDaySyaAlarmReceiver(), 20 * 60_000); // an inexact alarm comes late
        assertTrue(jobQueued(SyamAchoraDaySchedulingService.JOB_ID));
    }

    @Test
    public void bootRearmsOnlyWhatIsOn() {
        setNow(at(2025, 7, 2, 14, 0)); // 7 Muharram 1447, after 13:10
        PrefsAchoraaDay prefs = new PrefsAchoraaDay(app());
        // With the 8th off and 13:10 on the 7th already past, the only day left is next year's
        // 7th.
        prefs.setOneDayFor(false);
        // boot clears every pending alarm and then sends BOOT_COMPLETED, so whatever alarm is left
        // came from the boot receiver.
        boot(new SyamAchoraBootReceiver());
        assertEquals(at(2026, 6, 22, 13, 10), alarm().triggerAtTime);

        prefs.setTwoDaysFor(false);
        boot(new SyamAchoraBootReceiver());
        // With both days off, the boot receiver arms nothing.
        assertNull(alarm());
    }
}
