/*
 * On boot completion, schedules AdanSalaatAlarmReceiver_FiveMins again only when at least one of
 * the isFiveMin, isTenMin or isFiftyMin flags of AppSetting2 is on. When all three are off, the
 * boot broadcast is ignored.
 */
package com.dorrovel.LibanonPrayerTime.AdanPrayerTime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Re-arms AdanSalaatAlarmReceiver_FiveMins after a reboot.
 * Declared disabled; AdanSalaatAlarmReceiver_FiveMins.setAlarm enables it and cancelAlarm disables it.
 */
public class AdanSalaatBootReceiver_FiveMins extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppSetting2 setting2 = new AppSetting2(context);
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && (setting2.isFiveMin() || setting2.isTenMin() || setting2.isFiftyMin())) {
            new AdanSalaatAlarmReceiver_FiveMins().setAlarm(context);
        }
    }
}
