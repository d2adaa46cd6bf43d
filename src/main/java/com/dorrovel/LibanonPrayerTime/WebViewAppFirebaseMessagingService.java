/*
 * Receives push messages and shows each one that has a notification payload as a system
 * notification; tapping it opens the splash screen, carrying the url from the message data when
 * one is present. onMessageReceived extracts the fields, sendNotification prepares the channel and
 * posts, createNotification builds the content and createPendingIntent picks the launch intent.
 */
package com.dorrovel.LibanonPrayerTime;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class WebViewAppFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The refreshed token is only logged here.
        Log.d("token = ", token + "");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Messages without a notification payload, such as data-only ones, produce no notification
        // here.
        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getTitle() != null ? remoteMessage.getNotification().getTitle() :getResources().getString(R.string.app_name);
            String message = remoteMessage.getNotification().getBody() != null ? remoteMessage.getNotification().getBody() : "";
            String sound = remoteMessage.getNotification().getSound();
            // The url is read from the data map under the same key the splash screen reads; when
            // absent the value is null.
            String url = remoteMessage.getData() != null ? remoteMessage.getData().get(SplashScreenActivity.EXTRA_URL) : null;
            sendNotification(title, message, sound, url);
        }
    }

    private void sendNotification(String title, String message, String sound, String url) {
        String notificationChannelId = getResources().getString(R.string.fcm_default_notification_channel_id);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Notification channels exist only from Android O; creating a channel whose id already
            // exists leaves it unchanged, so doing this for every message is allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelTitle = getResources().getString(R.string.fcm_default_notification_channel_title);
                manager.createNotificationChannel(new NotificationChannel(notificationChannelId, channelTitle, NotificationManager.IMPORTANCE_DEFAULT));
            }
            Notification notification = createNotification(title, message, sound, url, notificationChannelId);
            // The id is always 0, so each new message replaces the previous notification instead
            // of adding another.
            manager.notify(0, notification);
        }
    }

    private Notification createNotification(String title, String message, String sound, String url, String channelId) {
        int notificationColor = ContextCompat.getColor(this, R.color.global_color_accent);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setColor(notificationColor)
                .setAutoCancel(true)
                .setContentIntent(createPendingIntent(url));
        // Any non-null sound name turns on the device's default notification sound; the name's own
        // value is not used.
        if (sound != null) {
            notification.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }

        return notification.build();
    }

    private PendingIntent createPendingIntent(String url) {
        Intent intent;
        // Without a url the plain splash intent is used, so after routing only the main screen
        // opens and no url viewer follows.
        if (url == null) {
            intent = SplashScreenActivity.newIntent(this);
        } else {
            intent = SplashScreenActivity.newIntent(this, url);
        }

        return PendingIntentCreator.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
    }
}
