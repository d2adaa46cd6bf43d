/*
 * Fills AdkarSabah's two hooks: twelve evening strings, each paired by position with a
 * repeat-count string, and the notification id that the back handler cancels.
 */
package com.dorrovel.LibanonPrayerTime.Dhikr;

import java.util.ArrayList;

import com.dorrovel.LibanonPrayerTime.R;

/**
 * Shows the evening Adkar list; the screen is AdkarSabah's, its notification is id 2.
 */
public class AdkarMassaa extends AdkarSabah {

    @Override
    protected ArrayList<Adkar> adkarList() {
        // Must be no longer than times, because adkar pairs the two arrays by index.
        int[] douaa = {R.string.adkarmassaa1, R.string.adkarmassaa2, R.string.adkarmassaa3, R.string.adkarmassaa4,
                R.string.adkarmassaa5, R.string.adkarmassaa6, R.string.adkarmassaa7, R.string.adkarmassaa8,
                R.string.adkarmassaa9, R.string.adkarmassaa10, R.string.adkarmassaa11, R.string.adkarmassaa12};
        int[] times = {R.string.time1, R.string.time1, R.string.time3, R.string.time3, R.string.time3,
                R.string.time1, R.string.time3, R.string.time1, R.string.time3, R.string.time1,
                R.string.time3, R.string.time1};
        return adkar(douaa, times);
    }

    @Override
    protected int notificationId() {
        // Matches the id under which SoirDhikrSchedulingService posts the evening notification, so
        // leaving by back clears it.
        return 2;
    }
}
