package com.dorrovel.LibanonPrayerTime.SyamNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Enabled by SyamLunJeuDays.setAlarm while its reminder is on: after a reboot it arms the
 * reminder again.
 */
public class SyamLunBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            PrefsLunJeu prefs = new PrefsLunJeu(context);
            if (prefs.isAlarmSetFor() && (prefs.isTwoDaysSetFor() || prefs.isOneDaySetFor() || prefs.isTwoDayJeuSetFor() || prefs.isOneDayJeuSetFor())) {
                new SyamLunJeuDays().setAlarm(context);
            }
        }
    }
}
