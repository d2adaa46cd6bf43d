package com.dorrovel.LibanonPrayerTime.ReadQuranAlarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the Quran reminder again after a reboot while it is on; QuranAlarmReceiver enables this
 * receiver when it sets the alarm and disables it when it cancels it.
 */
public class QuranBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && new Prefs(context).isAlarmSetFor()) {
            new QuranAlarmReceiver().setAlarm(context);
        }
    }
}
