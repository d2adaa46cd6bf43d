package com.dorrovel.LibanonPrayerTime.SyamNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Enabled by WhiteDaysSyaAlarmReceiver.setAlarm while its reminder is on: after a reboot it arms the
 * reminder again.
 */
public class SyamWhiteDaysBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            PrefsWhiteDays prefs = new PrefsWhiteDays(context);
            if (prefs.isAlarmSetFor() && (prefs.isTwoDaysSetFor() || prefs.isOneDaySetFor())) {
                new WhiteDaysSyaAlarmReceiver().setAlarm(context);
            }
        }
    }
}
