/*
 * Follows the Quran reading reminder from its settings screen through the daily alarm to
 * notification 50, its tap target and its Close action, and covers arming again on boot.
 * fireReminder does the system's part: it takes the next scheduled alarm, passes its saved intent
 * to QuranAlarmReceiver, and then runs QuranSchedulingService.onHandleWork directly with the same
 * extras. The reminder's text and target follow the hizb last opened: building H12 records it, and
 * with none recorded, or with a stored value that names no hizb, the tap opens MenuReadQuran.
 * Another test forces API level 31 without exact-alarm permission and expects an inexact alarm.
 */
package com.dorrovel.LibanonPrayerTime.ReadQuranAlarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.MenuReadQuran;
import com.dorrovel.LibanonPrayerTime.Parties.H12;
import com.dorrovel.LibanonPrayerTime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

/** The Quran reading reminder: settings, daily alarm, notification 50, its tap and Close, boot. */
@RunWith(RobolectricTestRunner.class)
public class QuranReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /** Delivers the armed alarm as the system would and runs the work it hands to the service. */
    private Notification fireReminder() {
        // Null when nothing is armed, which the assertion turns into a failure.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new QuranAlarmReceiver().onReceive(app, fired);
        // Only the extras are copied into a fresh intent, which is the form in which the work
        // reaches the service here.
        Intent work = new Intent().putExtras(fired);
        Robolectric.buildService(QuranSchedulingService.class).create().get().onHandleWork(work);
        // Null if the service posted nothing under id 50.
        return shadowOf(notifications).getNotification(null, 50);
    }

    @Test
    public void afterReadingHizb12TheReminderNamesAndOpensIt() {
        SetQuranNotification settings = Robolectric.buildActivity(SetQuranNotification.class).setup().get();
        ((CheckBox) settings.findViewById(R.id.alarm)).performClick();
        // The checkbox click is expected to store the reminder as on.
        assertTrue(new Prefs(app).isAlarmSetFor());
        new QuranAlarmReceiver().setAlarm(app); // as GeneralSettings does on the way back

        // Opening H12 records it as the last hizb read, so it must come before the alarm fires for
        // the reminder to name it.
        Robolectric.buildActivity(H12.class).setup();
        Notification reminder = fireReminder();

        assertEquals(app.getString(R.string.quran_time), shadowOf(reminder).getContentTitle().toString());
        // The channel plays no sound of its own; the service plays the one the settings choose.
        assertNull(notifications.getNotificationChannel(reminder.getChannelId()).getSound());
        // The text names hizb 12, matching the screen opened above.
        assertEquals(app.getString(R.string.hizb12), shadowOf(reminder).getContentText().toString());
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(H12.class.getName(), tap.getComponent().getClassName());
        // H12 built from the tap's intent shows its title with two spaces between the words.
        TextView title = Robolectric.buildActivity(H12.class, tap).setup().get().findViewById(R.id.verses_title);
        assertEquals("الحزب  12", title.getText().toString());
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm()); // armed again for the next day
    }

    @Test
    public void withNoHizbReadTheTapOpensTheListAndCloseRemovesIt() throws Exception {
        new Prefs(app).setAlarmFor(true);
        new QuranAlarmReceiver().setAlarm(app);
        Notification reminder = fireReminder();

        assertEquals(MenuReadQuran.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        // actions[1] is the Close action here; send() fires its broadcast, and idling the main
        // looper delivers it.
        reminder.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(null, 50));
    }

    @Test
    public void aStoredValueNamingNoHizbOpensTheList() {
        // A single space, unlike the two in H12's title, so this value matches no hizb and the tap
        // falls back to the list.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("surah_namex", "الحزب 12").apply();
        new Prefs(app).setAlarmFor(true);
        new QuranAlarmReceiver().setAlarm(app);
        Notification reminder = fireReminder();

        assertEquals(MenuReadQuran.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void onAndroid12WithoutExactAlarmPermissionTheReminderIsArmedInexactly() {
        new Prefs(app).setAlarmFor(true);
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        // SDK_INT is patched only for this call, and finally restores it even if setAlarm throws,
        // so later tests don't see level 31.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 31);
        try {
            new QuranAlarmReceiver().setAlarm(app);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // -1 is AlarmManager's heuristic window, which inexact calls use; an exact alarm would
        // report 0.
        assertEquals(-1, shadowOf(alarms).getNextScheduledAlarm().getWindowLengthMs());
    }

    @Test
    public void bootSetsTheReminderAgainOnlyWhenItIsOn() {
        // The reminder is off by default, so this boot arms nothing; after setAlarmFor(true), the
        // same broadcast arms one.
        new QuranBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        new Prefs(app).setAlarmFor(true);
        new QuranBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
