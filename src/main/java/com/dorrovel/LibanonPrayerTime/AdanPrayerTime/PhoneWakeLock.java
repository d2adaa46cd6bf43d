package com.dorrovel.LibanonPrayerTime.AdanPrayerTime;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds at most one wake lock for the whole process in a static field.
 */
public class PhoneWakeLock {

    public static final String WAKE_LOCK_TAG = "";
    private static PowerManager.WakeLock sWakeLock;

    // Acquire a full wake lock, replacing any lock held before.
    public static void acquire(Context context) {
        // Releasing first keeps a second acquire from leaking the earlier lock. Only one lock is
        // ever held.
        if (sWakeLock != null) {
            sWakeLock.release();
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen and keyboard on as well as the CPU. The lock has no
        // timeout, so release() must always follow.
        sWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                WAKE_LOCK_TAG);
        sWakeLock.acquire();
    }

    // Release the held wake lock, if any.
    public static void release() {
        if (sWakeLock != null) {
            // Nulling the field after release keeps a repeated release() from releasing the same
            // lock twice.
            sWakeLock.release();
            sWakeLock = null;
        }
    }
}
