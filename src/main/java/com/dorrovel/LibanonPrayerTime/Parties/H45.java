package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 45: the reading screen opened on this hizb. */
public class H45 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 45;
    }
}
