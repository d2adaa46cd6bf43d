/*
 * On boot completion, schedules AdanSalaatAlarmReceiver_PlusFiveMins again only when at least one
 * of the isFiveMinP, isTenMinP or isFiftyMinP flags of AppSetting2 is on. When all three are off,
 * the boot broadcast is ignored.
 */
package com.dorrovel.LibanonPrayerTime.AdanPrayerTime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Re-arms AdanSalaatAlarmReceiver_PlusFiveMins after a reboot.
 * Declared disabled; AdanSalaatAlarmReceiver_PlusFiveMins.setAlarm enables it and cancelAlarm disables it.
 */
public class AdanSalaatBootReceiver_PlusFiveMins extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppSetting2 setting2 = new AppSetting2(context);
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && (setting2.isFiveMinP() || setting2.isTenMinP() || setting2.isFiftyMinP())) {
            new AdanSalaatAlarmReceiver_PlusFiveMins().setAlarm(context);
        }
    }
}
