package com.dorrovel.LibanonPrayerTime.SyamNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Enabled by AchoraaDaySyaAlarmReceiver.setAlarm while its reminder is on: after a reboot it arms the
 * reminder again.
 */
public class SyamAchoraBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            PrefsAchoraaDay prefs = new PrefsAchoraaDay(context);
            if (prefs.isAlarmSetFor() && (prefs.isTwoDaysSetFor() || prefs.isOneDaySetFor())) {
                new AchoraaDaySyaAlarmReceiver().setAlarm(context);
            }
        }
    }
}
