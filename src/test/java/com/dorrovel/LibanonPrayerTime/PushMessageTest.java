/*
 * Hands a push message straight to WebViewAppFirebaseMessagingService.onMessageReceived as a
 * RemoteMessage built from a Bundle, then reads the posted notification through Robolectric's
 * shadow NotificationManager. The first test follows the notification's tap intent into
 * SplashScreenActivity and expects a dashboard start and a view intent for the url, in either
 * order. The second expects the app name as the title when the message carries none.
 */
package com.dorrovel.LibanonPrayerTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.DashboardActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message delivered to the service, as the Firebase client does when the server sends one. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Adds the "gcm.n.e" entry to every bundle, creates the service and returns the notification
     * posted under id 0 with no tag, or null if none was posted there.
     */
    private Notification deliver(Bundle bundle) {
        bundle.putString("gcm.n.e", "1");
        WebViewAppFirebaseMessagingService service =
                Robolectric.buildService(WebViewAppFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(bundle));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void messagePostsANotificationThatOpensTheSplashWithTheUrl() throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.notification.title", "عنوان");
        bundle.putString("gcm.notification.body", "نص الرسالة");
        bundle.putString("url", "https://example.org/page");
        Notification notification = deliver(bundle);

        assertNotNull(notification);
        assertEquals("عنوان", shadowOf(notification).getContentTitle());
        assertEquals("نص الرسالة", shadowOf(notification).getContentText());
        // getSavedIntent gives the intent inside the PendingIntent, so the tap's target and extras
        // can be checked without sending it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://example.org/page", tap.getStringExtra(SplashScreenActivity.EXTRA_URL));

        // The tap opens the splash, which opens the dashboard and then the url over it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firsttime_open", false).commit();
        // The "firsttime_open" flag is committed as false before the splash starts; this test
        // expects the dashboard and url path under that setting.
        Robolectric.buildActivity(SplashScreenActivity.class, tap).setup();
        // The first intent comes through SplashStartTest.nextScreen, the second straight from the
        // recorded queue.
        Intent first = SplashStartTest.nextScreen(app);
        Intent second = shadowOf(app).getNextStartedActivity();
        // The two intents are told apart by action, so the test passes whichever one the splash
        // starts first.
        Intent view = Intent.ACTION_VIEW.equals(first.getAction()) ? first : second;
        Intent dashboard = view == first ? second : first;
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("https://example.org/page", view.getDataString());
    }

    @Test
    public void messageWithoutTitleUsesTheAppName() {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.notification.body", "نص");
        Notification notification = deliver(bundle);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
    }
}
