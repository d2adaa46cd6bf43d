/*
 * Robolectric tests of the two routes by which an adhan reaches a screen. In the service route,
 * AdanSalaatSchedulingService plays and posts notification 5, whose full-screen intent opens
 * AzanAlarmActivity, and that activity binds back to stop the service. In the direct route,
 * AdhanPlayer plays and AzanAlarmActivityIntent shows the prayer name and stops it. setUp chooses
 * Beirut, resets the shared player recorder and collects every MediaPlayer created, and tearDown
 * restores the time zone.
 */
package com.dorrovel.LibanonPrayerTime.AdanPrayerTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.dorrovel.LibanonPrayerTime.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The adhan through the foreground service and its screen, and the direct path's screen. */
@RunWith(RobolectricTestRunner.class)
public class AzanScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every MediaPlayer the shadow creates, in creation order, so a test can inspect the latest
     * one.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AdhanClock.chooseBeirut(app);
        AdanSalaatAlarmReceiverTest.recordPlayers();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        AdhanClock.restore();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void serviceAdhanShowsTheScreenWhoseStopEndsItAndArmsTheNext() {
        // Starts the service with the display name and the English key; create and startCommand
        // run synchronously, so playback has begun by the next line.
        ServiceController<AdanSalaatSchedulingService> controller = Robolectric.buildService(
                AdanSalaatSchedulingService.class, new Intent().putExtra("prayer_name", "الفجر")
                        .putExtra("prayer_name2", "Fajr")).create().startCommand(0, 1);
        AdanSalaatSchedulingService service = controller.get();

        Notification notification = shadowOf(notifications()).getNotification(5);
        Intent screen = shadowOf(notification.fullScreenIntent).getSavedIntent();
        assertEquals(AzanAlarmActivity.class.getName(), screen.getComponent().getClassName());
        // The service route opens athan2 first, and the service is the completion listener of its
        // latest player.
        assertEquals(AdanSalaatAlarmReceiverTest.raw(app, R.raw.athan2), AdanSalaatAlarmReceiverTest.played.get(0));
        assertSame(service, shadowOf(players.get(players.size() - 1)).getOnCompletionListener());
        assertNull(notifications().getNotificationChannel(AdanSalaatSchedulingService.NOTIFICATION_CHANNEL_ID).getSound());

        // Routes the activity's bindService to this service's binder, so the stop button acts on
        // this same instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AdanSalaatSchedulingService.class), service.onBind(null));
        AzanAlarmActivity activity = Robolectric.buildActivity(AzanAlarmActivity.class, screen).setup().get();
        assertSame(activity, AzanAlarmActivity.getInstance());
        assertEquals("الفجر", ((TextView) activity.findViewById(R.id.azan_prayer_name)).getText().toString());
        // Stop releases the player and stops the service; after the service is destroyed, an alarm
        // remains scheduled.
        activity.findViewById(R.id.azan_stop).performClick();

        assertNull(service.mMediaPlayer);
        assertEquals(AdanSalaatSchedulingService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        controller.destroy();
        assertFalse(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }

    @Test
    public void serviceAdhanPlayedToItsEndGivesBackTheVolumeTheFocusAndTheForeground() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at 0 so the test can see the service raise it during the adhan and then
        // restore it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        AdanSalaatSchedulingService service = Robolectric.buildService(AdanSalaatSchedulingService.class,
                new Intent().putExtra("prayer_name", "الظهر").putExtra("prayer_name2", "Dhuhr"))
                .create().startCommand(0, 1).get();
        assertNotEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The adhan (one second here) plays twice, then ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Once playback ends, the player is gone, the volume is back to 0, the foreground state is
        // dropped and audio focus has been abandoned.
        assertNull(service.mMediaPlayer);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(shadowOf(service).isForegroundStopped());
        assertNotNull(shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void directScreenNamesTheFridayPrayerAndItsStopEndsTheAdhan() throws Exception {
        // The direct route uses the AdhanPlayer singleton; notification 5 is posted here so that
        // the stop button's removal of it can be observed.
        AdhanPlayer.getInstance(new AppSetting2(app), app).playAdhan("friday");
        notifications().notify(5, new Notification());
        AzanAlarmActivityIntent activity = Robolectric.buildActivity(AzanAlarmActivityIntent.class,
                new Intent(app, AzanAlarmActivityIntent.class).putExtra("prayer_name", "friday")).setup().get();
        // The prayer name "friday" is shown on screen as the dhuhr_friday string.
        assertEquals(app.getString(R.string.dhuhr_friday),
                ((TextView) activity.findViewById(R.id.azan_prayer_name)).getText().toString());

        activity.findViewById(R.id.azan_stop).performClick();
        assertNull(shadowOf(notifications()).getNotification(5));
        // After stop, the latest player is in its END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 1)).getState());
    }
}
