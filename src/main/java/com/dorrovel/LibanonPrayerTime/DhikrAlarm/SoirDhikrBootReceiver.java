package com.dorrovel.LibanonPrayerTime.DhikrAlarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Re-arms the evening reminder after a reboot while it is on. Declared disabled in the manifest;
 * SoirDhikrAlarmReceiver.setAlarm enables it and cancelAlarm disables it.
 */
public class SoirDhikrBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && new SoirPrefs(context).isAlarmSetFor()) {
            new SoirDhikrAlarmReceiver().setAlarm(context);
        }
    }
}
