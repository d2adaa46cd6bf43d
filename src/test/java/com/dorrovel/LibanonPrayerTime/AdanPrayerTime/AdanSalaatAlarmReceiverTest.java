/*
 * Robolectric tests of the adhan chain in AdanSalaatAlarmReceiver: setAlarm arms the next enabled
 * prayer, and onReceive plays, notifies and arms the one after. recordPlayers is shared with the
 * other adhan test classes. It records every source a MediaPlayer opens and makes each play for
 * one second. It also clears the AdhanPlayer singleton so that each test starts with a new player.
 * Each test places the local clock relative to Beirut's prayer times through AdhanClock and
 * restores the time zone afterwards.
 */
package com.dorrovel.LibanonPrayerTime.AdanPrayerTime;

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
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.os.Build;

import com.dorrovel.LibanonPrayerTime.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

/** The adhan chain: arming the next prayer, firing it, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class AdanSalaatAlarmReceiverTest {

    /**
     * Sources opened by any MediaPlayer since the last recordPlayers call, in order; other test
     * classes read it too.
     */
    static final List<DataSource> played = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private LinkedHashMap<String, String> times;

    /** Records the sources the players open; the same raw file gives the same source. */
    public static void recordPlayers() throws Exception {
        played.clear();
        // Builds each raw-resource descriptor's key from its offset alone, so two openings of the
        // same raw file compare equal.
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            // Every source reports a 1000 ms duration and no preparation delay, so playback can
            // start and complete on the looper.
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // Sets the static AdhanPlayer instance to null so the next getInstance builds a new player
        // under the provider set above.
        Field player = AdhanPlayer.class.getDeclaredField("instance");
        player.setAccessible(true);
        player.set(null, null);
    }

    static DataSource raw(Context context, int id) {
        // Builds the DataSource of a raw resource from its descriptor, start offset and length;
        // with the transform above, it equals the entry recorded when that resource plays.
        AssetFileDescriptor afd = context.getResources().openRawResourceFd(id);
        return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
    }

    @Before
    public void setUp() throws Exception {
        AdhanClock.chooseBeirut(app);
        recordPlayers();
    }

    @After
    public void tearDown() {
        AdhanClock.restore();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Arms the chain now and returns the one pending adhan alarm. */
    private ShadowAlarmManager.ScheduledAlarm arm() {
        // Each call must leave exactly one alarm, even after earlier arms in the same test, so
        // arming again replaces the pending one.
        new AdanSalaatAlarmReceiver().setAlarm(app);
        List<ShadowAlarmManager.ScheduledAlarm> list = alarms().getScheduledAlarms();
        assertEquals(1, list.size());
        return list.get(0);
    }

    private static String name(ShadowAlarmManager.ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent().getStringExtra("prayer_name");
    }

    private int at(String prayer) {
        return AdhanClock.minutes(times.get(prayer));
    }

    private void clockAt(String prayer, int plusMinutes, int weekday) {
        times = AdhanClock.times(app);
        AdhanClock.setLocal(AdhanClock.minutes(times.get(prayer)) + plusMinutes, weekday);
        times = AdhanClock.times(app);
    }

    @Test
    public void nextPrayerIsArmedAcrossMidnightAndSkipsPrayersSwitchedOff() {
        AppSetting2 setting = new AppSetting2(app);
        // Ten minutes after Fajr, with Dhuhr off, the armed prayer is Asr at its exact minute.
        clockAt("Fajr", 10, 0);
        setting.setDuhrFor(false);
        ShadowAlarmManager.ScheduledAlarm alarm = arm();
        assertEquals("Asr", name(alarm));
        assertEquals(AdhanClock.today(at("Asr")).getTimeInMillis(), alarm.getTriggerAtMs());

        // Thirty minutes after Isha nothing is left today, so Fajr is armed for tomorrow: today's
        // Fajr time plus one day.
        clockAt("Isha", 30, 0);
        alarm = arm();
        assertEquals("Fajr", name(alarm));
        Calendar tomorrow = AdhanClock.today(at("Fajr"));
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(tomorrow.getTimeInMillis(), alarm.getTriggerAtMs());

        // With Fajr also off, the chain goes on to Asr, since Dhuhr is still off.
        setting.setFajrFor(false);
        assertEquals("Asr", name(arm()));
    }

    private Intent fired(String prayer) {
        // prayer_time holds today's scheduled minute, which the receiver sets against the current
        // clock.
        return new Intent(app, AdanSalaatAlarmReceiver.class).putExtra("prayer_name", prayer)
                .putExtra("prayer_time", AdhanClock.today(at(prayer)).getTimeInMillis());
    }

    private Notification adhanNotification() {
        // The adhan notification is posted under id 5.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(5);
    }

    @Test
    public void onTimeAdhanPlaysTheVoiceNotifiesShowsTheScreenAndArmsTheNext() {
        clockAt("Asr", 0, 0);
        new AdanSalaatAlarmReceiver().onReceive(app, fired("Asr"));

        Notification notification = adhanNotification();
        assertNotNull(notification);
        Intent screen = shadowOf(notification.fullScreenIntent).getSavedIntent();
        assertEquals(AzanAlarmActivityIntent.class.getName(), screen.getComponent().getClassName());
        assertEquals("Asr", screen.getStringExtra("prayer_name"));
        // Fresh install: no voice chosen yet, the first adhan plays athan1.
        assertEquals(raw(app, R.raw.athan1), played.get(played.size() - 1));
        // The same call arms Maghrib, the prayer after Asr.
        assertEquals("Maghrib", name(alarms().getScheduledAlarms().get(0)));
    }

    @Test
    public void lateAlarmIsSkippedButTheNextIsArmed() {
        // Two minutes past the scheduled time, without the inexact extra, there is no notification
        // and no sound, yet the next prayer is still armed.
        clockAt("Asr", 2, 0);
        new AdanSalaatAlarmReceiver().onReceive(app, fired("Asr"));
        assertNull(adhanNotification());
        assertTrue(played.isEmpty());
        assertEquals("Maghrib", name(alarms().getScheduledAlarms().get(0)));
    }

    @Test
    public void withoutExactAlarmPermissionOnAndroid12TheAdhanIsArmedInexactlyAndPlaysWhenLate() {
        // The clock at Dhuhr plus 10 is used only for arming; the alarm is then fired five minutes
        // after Asr with the inexact extra and still has to notify.
        clockAt("Dhuhr", 10, 0);
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 31);
        ShadowAlarmManager.ScheduledAlarm alarm;
        try {
            alarm = arm();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertEquals(-1, alarm.getWindowLengthMs());
        assertTrue(shadowOf(alarm.operation).getSavedIntent().getBooleanExtra("inexact", false));

        clockAt("Asr", 5, 0);
        new AdanSalaatAlarmReceiver().onReceive(app, fired("Asr").putExtra("inexact", true));
        assertNotNull(adhanNotification());
    }

    @Test
    public void anAdhanThatCannotPlayStillNotifiesAndArmsTheNext() {
        // Opening athan1 throws IOException; the notification and the next alarm must still
        // appear.
        ShadowMediaPlayer.addException(raw(app, R.raw.athan1), new IOException("unplayable"));
        clockAt("Asr", 0, 0);
        new AdanSalaatAlarmReceiver().onReceive(app, fired("Asr"));
        assertNotNull(adhanNotification());
        assertEquals("Maghrib", name(alarms().getScheduledAlarms().get(0)));
    }

    @Test
    public void fridayDhuhrPlaysTheFridayAdhanWhenOnAndOnlyRearmsWhenOff() {
        AppSetting2 setting = new AppSetting2(app);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        setting.setFridayAdan(true);
        setting.setAdanFridayMute(true);
        // On a Friday at Dhuhr, with the Friday adhan and its mute option on, the screen receives
        // "friday" as the prayer name and the music stream is muted.
        clockAt("Dhuhr", 0, Calendar.FRIDAY);
        new AdanSalaatAlarmReceiver().onReceive(app, fired("Dhuhr"));
        assertEquals("friday", shadowOf(adhanNotification().fullScreenIntent).getSavedIntent().getStringExtra("prayer_name"));
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals("Asr", name(alarms().getScheduledAlarms().get(0)));

        // Stops the playing adhan and clears the pending alarm so the second firing's result can
        // be seen on its own.
        AdhanPlayer.getInstance(setting, app).stopAlarm();
        new AdanSalaatAlarmReceiver().cancelAlarm(app);
        // With the Friday adhan off, Friday Dhuhr posts no notification but still arms Asr.
        setting.setFridayAdan(false);
        new AdanSalaatAlarmReceiver().onReceive(app, fired("Dhuhr"));
        assertNull(adhanNotification());
        assertEquals("Asr", name(alarms().getScheduledAlarms().get(0)));
    }
}
