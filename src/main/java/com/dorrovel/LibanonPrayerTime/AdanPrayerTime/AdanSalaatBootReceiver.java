/*
 * On boot completion, schedules AdanSalaatAlarmReceiver again only when at least one of the five
 * prayer flags in AppSetting2 is on. With all five off, the broadcast is ignored and no alarm is
 * set.
 */
package com.dorrovel.LibanonPrayerTime.AdanPrayerTime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Re-arms AdanSalaatAlarmReceiver after a reboot.
 * Declared disabled; AdanSalaatAlarmReceiver.setAlarm enables it and cancelAlarm disables it.
 */
public class AdanSalaatBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppSetting2 setting2 = new AppSetting2(context);
        // The action check makes any other intent delivered to this receiver do nothing.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && (setting2.isFajrSetFor() || setting2.isDuhrSetFor() || setting2.isAsrSetFor()
                || setting2.isMaghribSetFor() || setting2.isAishSetFor())) {
            new AdanSalaatAlarmReceiver().setAlarm(context);
        }
    }
}
