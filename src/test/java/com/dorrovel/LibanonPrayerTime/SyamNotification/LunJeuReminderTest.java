/*
 * Checks the Monday and Thursday fasting reminder. SyamLunJeuDays keeps one alarm pending at a
 * time, 30 minutes before Asr, named by which fast it warns of and how far ahead. Each firing
 * queues SyamLunSchedulingService's job and arms the next reminder. The service posts no
 * notification while today is in Ramadan. beforeAsr works out the expected times from the app's
 * own Asr calculation, so no Asr time is written into the tests.
 */
package com.dorrovel.LibanonPrayerTime.SyamNotification;

import static com.dorrovel.LibanonPrayerTime.SyamNotification.FastingClock.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.PrayTime;
import com.dorrovel.LibanonPrayerTime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/** Monday and Thursday: 30 minutes before Asr, two days before and the day before. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dorrovel.LibanonPrayerTime.SyamNotification")
public class LunJeuReminderTest {

    /** 30 minutes before the Asr time the app() gives, on the given day. */
    private static long beforeAsr(int year, int month, int day) {
        // Reads Asr as an "HH:mm" string from the app's own calculation at the current clock.
        String[] asr = PrayTime.getPrayerTimes(app(), 0, 0).get("Asr").split(":");
        // Puts that hour and minute on the given date, then subtracts 30 minutes; for example, an
        // Asr of 14:20 gives 13:50.
        return at(year, month, day, Integer.parseInt(asr[0]), Integer.parseInt(asr[1])) - 30 * 60_000;
    }

    /**
     * Runs the service's work directly with the given name, then destroys the service.
     */
    private void handle(String name) {
        Intent work = new Intent().putExtra("prayer_name", name);
        ServiceController<SyamLunSchedulingService> job = Robolectric.buildService(SyamLunSchedulingService.class).create();
        job.get().onHandleWork(work);
        job.destroy();
    }

    @Test
    public void firesSaturdayOnceThenRearmsForSundayAndOpensItsScreen() {
        setNow(at(2026, 12, 18, 10, 0)); // a Friday
        new SyamLunJeuDays().setAlarm(app());
        // Friday 18 December puts the first reminder on Saturday the 19th, two days before Monday
        // the 21st.
        assertEquals(beforeAsr(2026, 12, 19), alarm().triggerAtTime);
        assertEquals("twoDays", name(alarm()));

        // The alarm is delivered one second late, the job is queued, and Sunday the 20th is armed
        // as the day before Monday.
        fire(new SyamLunJeuDays(), 1000);
        assertTrue(jobQueued(SyamLunSchedulingService.JOB_ID));
        assertEquals(beforeAsr(2026, 12, 20), alarm().triggerAtTime);
        assertEquals("oneDay", name(alarm()));

        // Sets the Hijri correction so the machine's date is outside Ramadan, which lets the
        // service post.
        todayInRamadan(false);
        handle("twoDays");
        assertEquals(1, notificationCount());
        assertEquals(app().getString(R.string.noti_syam_lun_jeud), openScreen(notification(), FastingLunJeuActivity.class).toString());
        assertNull(channelSound());
        assertEquals(beforeAsr(2026, 12, 20), alarm().triggerAtTime); // the job's end leaves it armed
    }

    @Test
    public void withoutExactAlarmPermissionOnAndroid12ArmsInexactlyAndRemindsWhenLate() {
        setNow(at(2026, 12, 18, 10, 0)); // a Friday
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        // Arms as if on API 31, with the exact-alarm permission refused.
        onApi31(() -> new SyamLunJeuDays().setAlarm(app()));
        assertEquals(-1, alarm().getWindowLengthMs()); // setAndAllowWhileIdle, not setExact

        // A firing 20 minutes late still queues the job.
        fire(new SyamLunJeuDays(), 20 * 60_000); // an inexact alarm comes late
        assertTrue(jobQueued(SyamLunSchedulingService.JOB_ID));
    }

    @Test
    public void armsTheNextEnabledDayAndSkipsRamadan() {
        setNow(at(2026, 12, 18, 10, 0)); // a Friday
        PrefsLunJeu prefs = new PrefsLunJeu(app());
        prefs.setTwoDaysFor(false);
        // With both Monday reminders off, the next enabled one is for Thursday.
        prefs.setOneDayFor(false);
        new SyamLunJeuDays().setAlarm(app());
        // Tuesday the 22nd is two days before Thursday the 24th.
        assertEquals(beforeAsr(2026, 12, 22), alarm().triggerAtTime); // Tuesday, two days before Thursday
        assertEquals("twoDaysJeu", name(alarm()));

        // After the pending alarms are cleared, the boot receiver arms the same Tuesday reminder
        // again.
        boot(new SyamLunBootReceiver());
        assertEquals(beforeAsr(2026, 12, 22), alarm().triggerAtTime);

        todayInRamadan(true);
        handle("twoDaysJeu");
        // Inside Ramadan the service posts nothing.
        assertEquals(0, notificationCount());
    }
}
