/*
 * Drives the Quran audio service through its own notification. The test creates and starts the
 * service. Each tap finds the action with a given title on the current player notification and
 * passes that action's saved intent to AlarmReceiverActivity, and the test then checks the
 * notification that results. A shadow of ActivityManager answers peekService with the binder the
 * test took from onBind, so a lookup through that call finds this service instance.
 * ShadowMediaPlayer gets fixed media info, so playback can proceed without real audio files.
 */
package com.dorrovel.LibanonPrayerTime.QuranMP3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.IActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowActivityManagerNative;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Proxy;

/** The Quran audio player driven from its notification's actions, through AlarmReceiverActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyMediaPlayerServiceTest.ShadowBoundServices.class)
public class MyMediaPlayerServiceTest {

    /** peekService answers with the binder of the bound player, as the system does. */
    @Implements(ActivityManager.class)
    public static class ShadowBoundServices extends ShadowActivityManager {
        /**
         * Null until the test assigns it after onBind; it is static because the shadowed method is
         * static.
         */
        static IBinder bound;

        @Implementation
        protected static IActivityManager getService() {
            // A dynamic proxy for IActivityManager: peekService returns bound, and every other
            // call is forwarded to ShadowActivityManagerNative's default instance, with any
            // exception from it wrapped by Method.invoke.
            return (IActivityManager) Proxy.newProxyInstance(IActivityManager.class.getClassLoader(),
                    new Class<?>[] {IActivityManager.class}, (proxy, method, args) -> "peekService".equals(method.getName())
                            ? bound : method.invoke(ShadowActivityManagerNative.getDefault(), args));
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void tap(String label) {
        // Fetches the notification again on each tap, because the service posts it again with
        // changed actions; if no action has that title, an AssertionError names the label.
        Notification player = shadowOf(notifications).getNotification(null, MyMediaPlayerService.NOTIFICATION_ID);
        for (Notification.Action action : player.actions) {
            if (action.title.toString().equals(label)) {
                new AlarmReceiverActivity().onReceive(app, shadowOf(action.actionIntent).getSavedIntent());
                return;
            }
        }
        throw new AssertionError("no action " + label);
    }

    @Test
    public void playsPausesMovesOnAndExitsFromItsNotification() {
        // Every data source reports a 2000 ms duration and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ServiceController<MyMediaPlayerService> controller = Robolectric.buildService(MyMediaPlayerService.class);
        // startCommand(0, 1) passes no flags and start id 1.
        MyMediaPlayerService service = controller.create().startCommand(0, 1).get();
        ShadowBoundServices.bound = service.onBind(new Intent(app, MyMediaPlayerService.class));
        String track1 = app.getString(com.dorrovel.LibanonPrayerTime.R.string.quran_track, 1);
        String pause = app.getString(com.dorrovel.LibanonPrayerTime.R.string.quran_pause);
        String play = app.getString(com.dorrovel.LibanonPrayerTime.R.string.quran_play);

        Notification playing = shadowOf(notifications).getNotification(null, MyMediaPlayerService.NOTIFICATION_ID);
        assertEquals(track1, shadowOf(playing).getContentText().toString());

        // The first action's title is expected to flip between the pause and play labels with each
        // tap.
        tap(pause);
        assertEquals(play, shadowOf(notifications).getNotification(null, MyMediaPlayerService.NOTIFICATION_ID).actions[0].title.toString());
        tap(play);
        assertEquals(pause, shadowOf(notifications).getNotification(null, MyMediaPlayerService.NOTIFICATION_ID).actions[0].title.toString());

        // Next moves from track 1 to track 2, which shows in the content text.
        tap(app.getString(com.dorrovel.LibanonPrayerTime.R.string.quran_next));
        assertEquals(app.getString(com.dorrovel.LibanonPrayerTime.R.string.quran_track, 2),
                shadowOf(shadowOf(notifications).getNotification(null, MyMediaPlayerService.NOTIFICATION_ID)).getContentText().toString());

        // Exit must remove the notification and make the service stop itself.
        tap(app.getString(com.dorrovel.LibanonPrayerTime.R.string.quran_exit));
        assertNull(shadowOf(notifications).getNotification(null, MyMediaPlayerService.NOTIFICATION_ID));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
