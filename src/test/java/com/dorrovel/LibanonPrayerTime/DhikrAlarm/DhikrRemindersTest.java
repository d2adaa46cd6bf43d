/*
 * Tests four daily reminders. Each has a prefs class, an alarm receiver whose setAlarm arms
 * AlarmManager, a boot receiver enabled or disabled as a component, and a job service that posts
 * the notification. fire checks the armed time and the boot receiver, fires the alarm, expects a
 * pending job for the service and the alarm armed again, and returns the intent the alarm carried.
 * The test passes that intent to onHandleWork, and notified checks the notification and its Close
 * action. Reminder times are set one minute in the past, so tomorrow's trigger is the same both
 * before and after the alarm fires. Other tests shift the default time zone to place the clock
 * around Maghrib or Isha, fake API level 31, or simulate a boot.
 */
package com.dorrovel.LibanonPrayerTime.DhikrAlarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.PrayTime;
import com.dorrovel.LibanonPrayerTime.Dhikr.AdkarMassaa;
import com.dorrovel.LibanonPrayerTime.Dhikr.AdkarNawm;
import com.dorrovel.LibanonPrayerTime.Dhikr.AdkarSabah;
import com.dorrovel.LibanonPrayerTime.GeneralSettings;
import com.dorrovel.LibanonPrayerTime.R;
import com.dorrovel.LibanonPrayerTime.Tasbih.DhikrFragment;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** The four daily dhikr reminders: arm, fire, notify, open their screen, close, re-arm, boot. */
@RunWith(RobolectricTestRunner.class)
public class DhikrRemindersTest {
    private Application app;
    private AlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The app has started once and applied its language (Arabic), as the splash does.
        Utils.updateLocal(app, "ar", "1");
    }

    @Test
    public void morningReminderFiresDailyAndOpensAdkarSabah() {
        // t holds the hour and minute of one minute ago.
        int[] t = justPassed();
        Prefs prefs = new Prefs(app);
        prefs.setHour(t[0]);
        prefs.setMinutes(t[1]);
        // setAlarm reads the hour and minute just stored, so fire expects tomorrow at t.
        new MatinDhikrAlarmReceiver().setAlarm(app);
        Intent work = fire(MatinDhikrAlarmReceiver.class, MatinDhikrBootReceiver.class, next(t[0], t[1]),
                MatinDikrSchedulingService.class, MatinDikrSchedulingService.JOB_ID);
        ServiceController<MatinDikrSchedulingService> service = Robolectric.buildService(MatinDikrSchedulingService.class).create();
        // Calls the work handler directly with the alarm's intent instead of waiting for the job
        // scheduler to run it.
        service.get().onHandleWork(work);
        service.destroy();
        // The morning notification is looked up under id 20, and its Close action is StopSabah.
        notified(20, R.string.dikr_matin, AdkarSabah.class, "StopSabah");
        // Destroying the job leaves tomorrow's alarm in place.
        assertEquals(next(t[0], t[1]), alarmOf(MatinDhikrAlarmReceiver.class).triggerAtTime);
    }

    @Test
    public void eveningReminderAtTimePickedInSettingsOpensAdkarMassaa() {
        int[] t = justPassed();
        Activity screen = Robolectric.buildActivity(SetSoirDikrNotification.class).setup().get();
        screen.findViewById(R.id.pikertim).performClick();
        // Lets the picker's dialog fragment commit before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        // The picker lives in the framework fragment manager, not the support one, under the tag
        // "Timepickerdialog".
        Dialog picker = ((TimePickerDialog) screen.getFragmentManager().findFragmentByTag("Timepickerdialog")).getDialog();
        ((RadialPickerLayout) picker.findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker))
                .setTime(new Timepoint(t[0], t[1]));
        // OK accepts the time set on the radial layout just above.
        picker.findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        backToSettings(screen, "soir");
        // No setAlarm is called in this test, so the alarm that fire checks comes from the picker
        // and settings flow alone.
        Intent work = fire(SoirDhikrAlarmReceiver.class, SoirDhikrBootReceiver.class, next(t[0], t[1]),
                SoirDhikrSchedulingService.class, SoirDhikrSchedulingService.JOB_ID);
        Robolectric.buildService(SoirDhikrSchedulingService.class).create().get().onHandleWork(work);
        notified(2, R.string.dikr_soir, AdkarMassaa.class, "StopMassaa");
    }

    @Test
    public void sleepReminderAtPickedTimeOpensAdkarNawm() {
        int[] t = justPassed();
        NawmPrefs prefs = new NawmPrefs(app);
        prefs.setHour(t[0]);
        prefs.setMinutes(t[1]);
        // The test expects the stored hour and minute to be used once change-time is set; the
        // Isha-based time is tested further down.
        prefs.setChangeTime(true);
        new NawmDhikrAlarmReceiver().setAlarm(app);
        Intent work = fire(NawmDhikrAlarmReceiver.class, NawmDhikrBootReceiver.class, next(t[0], t[1]),
                NawmDhikrSchedulingService.class, NawmDhikrSchedulingService.JOB_ID);
        Robolectric.buildService(NawmDhikrSchedulingService.class).create().get().onHandleWork(work);
        notified(25, R.string.menu_nawm, AdkarNawm.class, "StopNawm");
    }

    @Test
    public void misbahaReminderFiresDailyAndOpensTasbih() {
        int[] t = justPassed();
        MisbahaPrefs prefs = new MisbahaPrefs(app);
        // The reminder is switched on before arming, since the boot test shows this reminder armed
        // only while its flag is on.
        prefs.setAlarmFor(true);
        prefs.setHour(t[0]);
        prefs.setMinutes(t[1]);
        new MisbahaAlarmReceiver().setAlarm(app);
        Intent work = fire(MisbahaAlarmReceiver.class, MisbahaBootReceiver.class, next(t[0], t[1]),
                MisbahaSchedulingService.class, MisbahaSchedulingService.JOB_ID);
        Robolectric.buildService(MisbahaSchedulingService.class).create().get().onHandleWork(work);
        notified(10, R.string.misbaha, DhikrFragment.class, "StopMisbaha");
    }

    @Test
    public void eveningIsMaghribMinus40AndSleepIshaPlus40MovingToTomorrowWhenPast() {
        // Prayer times as "H:mm" strings keyed by name, fetched once before any time zone change.
        Map<String, String> times = PrayTime.getPrayerTimes(app, 0, 0);
        TimeZone zone = TimeZone.getDefault();
        // clockAt changes the JVM default zone, so the finally block restores it for the tests
        // that follow.
        try {
            // Clocks on which the reminder time is two hours ahead, then two hours past.
            for (int ahead : new int[]{120, -120}) {
                // When the reminder is two hours past, the next trigger is tomorrow, 1440 minutes
                // later.
                long tomorrow = ahead < 0 ? 24 * 60 : 0;
                // Puts now at Maghrib minus 40 minus ahead. For a Maghrib of 18:00, ahead 120
                // gives a clock at 15:20 and a reminder at 17:20, 120 minutes ahead. Ahead -120
                // gives a clock at 19:20, so the reminder is tomorrow: -120 + 1440 = 1320 minutes.
                clockAt(times.get("Maghrib"), -40 - ahead);
                new SoirDhikrAlarmReceiver().setAlarm(app);
                long at = alarmOf(SoirDhikrAlarmReceiver.class).triggerAtTime;
                assertEquals(relative(times.get("Maghrib"), -40), at);
                // The trigger falls on second 0 and now is a few seconds into the minute, so a gap
                // of 119.6 minutes rounds up to 120.
                assertEquals(ahead + tomorrow, (long) Math.ceil((at - System.currentTimeMillis()) / 60000.0));
                // The sleep reminder is Isha plus 40, checked the same way.
                clockAt(times.get("Isha"), 40 - ahead);
                new NawmDhikrAlarmReceiver().setAlarm(app);
                at = alarmOf(NawmDhikrAlarmReceiver.class).triggerAtTime;
                assertEquals(relative(times.get("Isha"), 40), at);
                assertEquals(ahead + tomorrow, (long) Math.ceil((at - System.currentTimeMillis()) / 60000.0));
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void onAndroid12WithoutExactAlarmPermissionEachReminderIsArmedInexactly() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        // Fakes API level 31 through reflection so that setAlarm takes its Android 12 path; the
        // finally block sets it back even if a call throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 31);
        try {
            new MatinDhikrAlarmReceiver().setAlarm(app);
            new SoirDhikrAlarmReceiver().setAlarm(app);
            new NawmDhikrAlarmReceiver().setAlarm(app);
            new MisbahaAlarmReceiver().setAlarm(app);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        for (Class<?> receiver : new Class<?>[]{MatinDhikrAlarmReceiver.class, SoirDhikrAlarmReceiver.class,
                NawmDhikrAlarmReceiver.class, MisbahaAlarmReceiver.class}) {
            // The test takes a window length of -1 as the mark of the inexact alarm each receiver
            // arms.
            assertEquals(receiver.getSimpleName(), -1, alarmOf(receiver).getWindowLengthMs());
        }
    }

    @Test
    public void bootRearmsOnlyTheRemindersThatAreOn() {
        // Only the Misbaha and sleep flags are set; the morning and evening reminders are expected
        // to be armed on boot without any flag.
        new MisbahaPrefs(app).setAlarmFor(true);
        new NawmPrefs(app).setAlarmFor(false);
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        new MatinDhikrBootReceiver().onReceive(app, boot);
        new SoirDhikrBootReceiver().onReceive(app, boot);
        new NawmDhikrBootReceiver().onReceive(app, boot);
        new MisbahaBootReceiver().onReceive(app, boot);
        assertNotNull(alarmOf(MatinDhikrAlarmReceiver.class));
        assertNotNull(alarmOf(SoirDhikrAlarmReceiver.class));
        assertNotNull(alarmOf(MisbahaAlarmReceiver.class));
        assertNull(alarmOf(NawmDhikrAlarmReceiver.class));
    }

    @Test
    public void sleepSwitchInSettingsArmsAndSilencesOnlyTheSleepReminder() {
        // Arms the evening reminder first, so the test can show that the sleep switch leaves it
        // and its boot receiver alone.
        new SoirDhikrAlarmReceiver().setAlarm(app);
        new NawmPrefs(app).setAlarmFor(false);
        // The first toggle turns the sleep reminder on, since its flag was just cleared; the
        // second toggle turns it off.
        toggleInSettings(SetNawmDikrNotification.class, "nawm");
        assertNotNull(alarmOf(NawmDhikrAlarmReceiver.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootState(NawmDhikrBootReceiver.class));
        toggleInSettings(SetNawmDikrNotification.class, "nawm");
        assertNull(alarmOf(NawmDhikrAlarmReceiver.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootState(NawmDhikrBootReceiver.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootState(SoirDhikrBootReceiver.class));
        // An alarm still delivered while off posts nothing and arms nothing.
        app.sendBroadcast(new Intent(app, NawmDhikrAlarmReceiver.class));
        // Delivers the queued broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(alarmOf(NawmDhikrAlarmReceiver.class));
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // No job may be queued either, so no notification can follow.
        assertNull(shadowOf(jobs).getPendingJob(NawmDhikrSchedulingService.JOB_ID));
    }

    /** Ticks the switch of a reminder's settings screen, goes back, and lets GeneralSettings act. */
    private void toggleInSettings(Class<? extends Activity> screen, String timeChanged) {
        Activity settings = Robolectric.buildActivity(screen).setup().get();
        // Clicks the alarm switch on the reminder's settings screen.
        settings.findViewById(R.id.alarm).performClick();
        backToSettings(settings, timeChanged);
    }

    private void backToSettings(Activity screen, String timeChanged) {
        // Back sends the screen to GeneralSettings with a time_changed extra naming the reminder.
        // Building GeneralSettings with that intent runs its handling, which both callers rely on.
        screen.onBackPressed();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(timeChanged, back.getStringExtra("time_changed"));
        Robolectric.buildActivity(GeneralSettings.class, back).setup();
    }

    /**
     * Checks the armed alarm and its boot receiver, delivers it, checks the job handed to the
     * service and the re-armed alarm, and returns the work for the service.
     */
    private Intent fire(Class<?> receiver, Class<?> boot, long at, Class<?> service, int jobId) {
        ScheduledAlarm alarm = alarmOf(receiver);
        // Checks the time the alarm was armed for before firing it.
        assertEquals(at, alarm.triggerAtTime);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootState(boot));
        shadowOf(alarms).fireAlarm(alarm);
        // Lets the receiver run on the main looper; it must queue the job for the service.
        shadowOf(Looper.getMainLooper()).idle();
        JobInfo job = shadowOf((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(jobId);
        assertEquals(service.getName(), job.getService().getClassName());
        // The alarm is armed again at the same time because that time already lies in tomorrow.
        assertEquals(at, alarmOf(receiver).triggerAtTime);
        // Returns the intent held by the alarm's PendingIntent; the caller hands it to the service
        // as its work.
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /**
     * The notification carries its title, opens its screen, its channel plays no sound of its own
     * (the service plays the chosen one), and its Close action removes it.
     */
    private void notified(int id, int title, Class<?> screen, String closeAction) {
        // Each reminder posts under its own fixed id, which the callers pass in.
        Notification n = shadowOf(notifications).getNotification(id);
        assertEquals(app.getString(title), n.extras.getString(Notification.EXTRA_TITLE));
        assertNull(notifications.getNotificationChannel(n.getChannelId()).getSound());
        assertEquals(screen.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // The second action is Close; the first action is not checked.
        PendingIntent close = n.actions[1].actionIntent;
        assertTrue(shadowOf(close).isBroadcast());
        assertEquals(closeAction, shadowOf(close).getSavedIntent().getAction());
        try {
            // Sending a cancelled PendingIntent throws, which is turned into a test failure.
            close.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After the Close broadcast has been handled, the notification must be gone.
        assertNull(shadowOf(notifications).getNotification(id));
    }

    private ScheduledAlarm alarmOf(Class<?> receiver) {
        // Matches alarms by the class name in each PendingIntent's component and returns the first
        // match, or null when the receiver has no alarm.
        for (ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            if (receiver.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) {
                return a;
            }
        }
        return null;
    }

    private int bootState(Class<?> boot) {
        // Reads the enabled state stored for the boot receiver component.
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, boot));
    }

    /** A minute ago, so the reminder's next time is tomorrow's. */
    private static int[] justPassed() {
        Calendar c = Calendar.getInstance();
        // For example, at 10:30:20 this gives 10:29, which next then moves to tomorrow.
        c.add(Calendar.MINUTE, -1);
        return new int[]{c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }

    /** h:m today if still ahead, else tomorrow. */
    private static long next(int h, int m) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, m);
        // Seconds and milliseconds are zeroed to match a trigger that falls on a whole minute.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.before(Calendar.getInstance())) {
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        return c.getTimeInMillis();
    }

    /** Sets the default zone so that the local time now is a prayer's "H:mm" shifted by some minutes. */
    private static void clockAt(String prayer, int minutes) {
        String[] hm = prayer.split(":");
        // The current minute of the UTC day; 14:05 UTC gives 845.
        long utcMinute = System.currentTimeMillis() / 60000 % (24 * 60);
        // Wraps the target minus the UTC minute into [-720, 720). For a target of 15:20 (920) and
        // a UTC minute of 845, the offset is 75, which becomes GMT+01:15.
        long offset = Math.floorMod(Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]) + minutes - utcMinute + 720, 24 * 60) - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    /** A prayer's "H:mm" shifted by some minutes, today if still ahead, else tomorrow. */
    private static long relative(String prayer, int minutes) {
        String[] hm = prayer.split(":");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        // Minutes outside 0 to 59 roll into the hour through the lenient Calendar: 19:10 with -40
        // sets minute -30, which becomes 18:30.
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]) + minutes);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The same rollover to tomorrow as the reminder itself, so a past time compares one day
        // later.
        if (c.before(Calendar.getInstance())) {
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        return c.getTimeInMillis();
    }
}
