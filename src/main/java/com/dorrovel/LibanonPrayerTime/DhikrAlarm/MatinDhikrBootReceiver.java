package com.dorrovel.LibanonPrayerTime.DhikrAlarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Re-arms the morning reminder after a reboot while it is on. Declared disabled in the manifest;
 * MatinDhikrAlarmReceiver.setAlarm enables it and cancelAlarm disables it.
 */
public class MatinDhikrBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && new Prefs(context).isAlarmSetFor()) {
            new MatinDhikrAlarmReceiver().setAlarm(context);
        }
    }
}
