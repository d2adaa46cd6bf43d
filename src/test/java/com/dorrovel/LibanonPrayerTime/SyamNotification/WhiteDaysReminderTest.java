/*
 * Checks the white-days fasting reminder. WhiteDaysSyaAlarmReceiver keeps one alarm pending at a
 * time: "twoDays" at 13:10 on Hijri 11 and "oneDay" at 13:10 on the 12th. Each firing queues
 * SyamWhiteDaysSchedulingService's job and arms the next date still to come. The tests cover
 * passed and late moments, arming without the exact-alarm permission, Ramadan, the user's Hijri
 * correction, and the settings screen with re-arming at boot. FastingClock supplies the clock and
 * the checks.
 */
package com.dorrovel.LibanonPrayerTime.SyamNotification;

import static com.dorrovel.LibanonPrayerTime.SyamNotification.FastingClock.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.dorrovel.LibanonPrayerTime.R;
import com.sahaab.hijri.caldroid.PrefsCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/** White days: 13:10 on Hijri 11 (two days before the 13th) and on the 12th (the day before). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dorrovel.LibanonPrayerTime.SyamNotification")
public class WhiteDaysReminderTest {

    /**
     * JUnit makes a new test instance for each test, so every test reads these preferences afresh.
     */
    private final PrefsWhiteDays prefs = new PrefsWhiteDays(app());

    /**
     * Runs the service's work directly with the given name, then destroys the service.
     */
    private void handle(String name) {
        Intent work = new Intent().putExtra("prayer_name", name);
        ServiceController<SyamWhiteDaysSchedulingService> job = Robolectric.buildService(SyamWhiteDaysSchedulingService.class).create();
        job.get().onHandleWork(work);
        job.destroy();
    }

    @Test
    public void firesOnHijri11OnceThenRearmsForThe12thAndOpensItsScreen() {
        setNow(at(2026, 12, 18, 10, 0)); // 9 Rajab 1448
        new WhiteDaysSyaAlarmReceiver().setAlarm(app());
        // 9 Rajab on 18 December puts the 11th on 20 December.
        assertEquals(at(2026, 12, 20, 13, 10), alarm().triggerAtTime);
        assertEquals("twoDays", name(alarm()));
        // Arming also switches the boot receiver component on.
        assertTrue(enabled(SyamWhiteDaysBootReceiver.class));

        fire(new WhiteDaysSyaAlarmReceiver(), 1000);
        assertTrue(jobQueued(SyamWhiteDaysSchedulingService.JOB_ID));
        // One second late, the firing queues the job and arms the 12th.
        assertEquals(at(2026, 12, 21, 13, 10), alarm().triggerAtTime);
        assertEquals("oneDay", name(alarm()));

        todayInRamadan(false);
        handle("twoDays");
        assertEquals(1, notificationCount());
        // The notification's tap opens FastingWhiteDayActivity, which shows the notification's
        // text.
        assertEquals(app().getString(R.string.noti_syam_ayyam_bid), openScreen(notification(), FastingWhiteDayActivity.class).toString());
        assertNull(channelSound());
        // the job's end leaves the next reminder armed
        assertEquals(at(2026, 12, 21, 13, 10), alarm().triggerAtTime);
    }

    @Test
    public void passedOrLateMomentsArmTheNextStillToCome() {
        // 13:10 on the 11th has passed, so the next moment is the 12th.
        setNow(at(2026, 12, 20, 14, 0)); // 11 Rajab, after 13:10
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        new WhiteDaysSyaAlarmReceiver().setAlarm(app());
        assertEquals(at(2026, 12, 21, 13, 10), alarm().triggerAtTime);

        prefs.setOneDayFor(false); // the 11th of the next Hijri month, in the next Gregorian month
        new WhiteDaysSyaAlarmReceiver().setAlarm(app());
        // Only the 11th is on and this month's 11th has passed, so the next one is in the
        // following Hijri month.
        assertEquals(at(2027, 1, 19, 13, 10), alarm().triggerAtTime);

        // An exact alarm that arrives one minute late queues no job, yet the receiver still arms
        // the next month's 11th.
        fire(new WhiteDaysSyaAlarmReceiver(), 60_000); // an exact alarm a minute late: no reminder
        assertFalse(jobQueued(SyamWhiteDaysSchedulingService.JOB_ID));
        assertEquals(at(2027, 2, 18, 13, 10), alarm().triggerAtTime);
    }

    @Test
    public void withoutExactAlarmPermissionOnAndroid12ArmsInexactlyAndRemindsWhenLate() {
        setNow(at(2026, 12, 18, 10, 0)); // 9 Rajab 1448
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        // Arms as if on API 31, with the exact-alarm permission refused.
        onApi31(() -> new WhiteDaysSyaAlarmReceiver().setAlarm(app()));
        assertEquals(-1, alarm().getWindowLengthMs()); // setAndAllowWhileIdle, not setExact

        // An inexact alarm that comes 20 minutes late still queues the job.
        fire(new WhiteDaysSyaAlarmReceiver(), 20 * 60_000); // an inexact alarm comes late
        assertTrue(jobQueued(SyamWhiteDaysSchedulingService.JOB_ID));
    }

    @Test
    public void monthWithoutHijri12ArmsTheNextMonthAndRamadanIsSkipped() {
        setNow(at(2026, 2, 20, 10, 0)); // 3 Ramadan 1447; 12 Ramadan is 1 March
        // Only the 12th is on.
        prefs.setTwoDaysFor(false);
        new WhiteDaysSyaAlarmReceiver().setAlarm(app());
        assertEquals(at(2026, 3, 1, 13, 10), alarm().triggerAtTime);

        fire(new WhiteDaysSyaAlarmReceiver(), 1000);
        todayInRamadan(true);
        // The alarm fired on the 12th, but the day is in Ramadan, so the service posts nothing.
        handle("oneDay");
        assertEquals(0, notificationCount());
    }

    @Test
    public void hijriCorrectionMovesTheDay() {
        setNow(at(2026, 12, 18, 10, 0)); // 9 Rajab 1448
        PrefsCalendar calendar = new PrefsCalendar(app());
        calendar.setHijriDateM(1);
        assertEquals(at(2026, 12, 19, 13, 10), prefs.getTwoDays(calendar).getTimeInMillis());
        calendar.setHijriDateM(-2);
        assertEquals(at(2026, 12, 22, 13, 10), prefs.getTwoDays(calendar).getTimeInMillis());
        assertEquals(at(2026, 12, 23, 13, 10), prefs.getOneDay(calendar).getTimeInMillis());
    }

    @Test
    public void itsScreenSwitchesTheWhiteDaysAndBootRearmsWhatIsOn() {
        setNow(at(2026, 12, 18, 10, 0));
        // The master checkbox of the white-days settings screen starts checked; one click turns
        // the reminder off.
        CheckBox master = Robolectric.buildActivity(SetSyamWhiteDaysNotif.class).setup().get().findViewById(R.id.alarm);
        master.performClick();
        assertFalse(prefs.isAlarmSetFor());
        // The Ashura preference stays on: the switch changes only the white days.
        assertTrue(new PrefsAchoraaDay(app()).isAlarmSetFor());
        boot(new SyamWhiteDaysBootReceiver());
        // With white days off, boot re-arms nothing.
        assertNull(alarm());

        master.performClick();
        boot(new SyamWhiteDaysBootReceiver());
        // Clicking again turns white days back on, and boot re-arms the 11th.
        assertEquals(at(2026, 12, 20, 13, 10), alarm().triggerAtTime);
    }
}
