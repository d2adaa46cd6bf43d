/*
 * Both factories pass the caller's flags through withImmutable and then call the platform
 * PendingIntent method of the same name, so every PendingIntent built here is immutable where the
 * flag exists.
 */
package com.dorrovel.LibanonPrayerTime;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * PendingIntent factory that adds the mutability flag Android 12 and later require; callers pass
 * only UPDATE_CURRENT or ONE_SHOT.
 */
public class PendingIntentCreator {

    public static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent, withImmutable(flags));
    }

    public static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, withImmutable(flags));
    }

    /**
     * FLAG_IMMUTABLE exists from API 23 (M), where it is ORed in: FLAG_UPDATE_CURRENT becomes
     * FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE. Older versions get the flags unchanged.
     */
    private static int withImmutable(int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return flags | PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }
}
