package com.dorrovel.LibanonPrayerTime.SyamNotification;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import com.dorrovel.LibanonPrayerTime.R;
import com.sahaab.hijri.caldroid.PrefsCalendar;
import com.sahaab.hijricalendar.HijriCalendarDate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

/**
 * The fasting tests' clock and plumbing. The reminder classes read the time through
 * System.currentTimeMillis(); with their package instrumented (see the tests' Config) that is
 * Robolectric's clock, which setNow moves to a date in Beirut.
 */
class FastingClock {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Beirut"));
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    static void setNow(long millis) {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Beirut"));
        org.junit.Assert.assertTrue(SystemClock.setCurrentTimeMillis(millis));
    }

    /** The one alarm pending, or null. */
    static ScheduledAlarm alarm() {
        AlarmManager manager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        return shadowOf(manager).peekNextScheduledAlarm();
    }

    static String name(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent().getStringExtra("prayer_name");
    }

    /** Delivers the pending alarm lateMillis after its time to the receiver, as AlarmManager does. */
    static void fire(BroadcastReceiver receiver, long lateMillis) {
        ScheduledAlarm alarm = alarm();
        AlarmManager manager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        shadowOf(manager).getNextScheduledAlarm();
        setNow(alarm.triggerAtTime + lateMillis);
        // JobIntentService keeps, per service, the JobScheduler of the first test that used it.
        ReflectionHelpers.<Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
        receiver.onReceive(app(), shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean jobQueued(int jobId) {
        JobScheduler scheduler = (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        return scheduler.getPendingJob(jobId) != null;
    }

    /**
     * The services check Ramadan on the machine's own date: this sets the Hijri correction so that
     * date falls in Ramadan or not.
     */
    static void todayInRamadan(boolean ramadan) {
        int offset = 0;
        while (HijriCalendarDate.getSimpleDateMonth(Calendar.getInstance(), offset).equals("Ramadhan") != ramadan) {
            offset++;
        }
        new PrefsCalendar(app()).setHijriDateM(offset);
    }

    static int notificationCount() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().size();
    }

    static boolean enabled(Class<?> receiver) {
        return app().getPackageManager().getComponentEnabledSetting(new ComponentName(app(), receiver))
                == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    static void boot(BroadcastReceiver bootReceiver) {
        AlarmManager manager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        while (shadowOf(manager).getNextScheduledAlarm() != null) { }
        bootReceiver.onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
    }

    /** The reminders' channel sound; the services play the user's sound themselves. */
    static Uri channelSound() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.getNotificationChannel(SyamLunSchedulingService.NOTIFICATION_CHANNEL_ID).getSound();
    }

    /** Runs the code as on Android 12 (API 31), then back on 35. */
    static void onApi31(Runnable code) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 31);
        try {
            code.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    static Notification notification() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(20);
    }

    /** Opens the screen the notification opens and gives the reminder text it shows. */
    static CharSequence openScreen(Notification notification, Class<?> screen) {
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        org.junit.Assert.assertEquals(screen.getName(), tap.getComponent().getClassName());
        android.app.Activity activity = Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), tap).setup().get();
        org.junit.Assert.assertEquals(shadowOf(notification).getBigText(),
                ((TextView) activity.findViewById(R.id.fasting_text)).getText().toString());
        return ((TextView) activity.findViewById(R.id.fasting_title)).getText();
    }
}
