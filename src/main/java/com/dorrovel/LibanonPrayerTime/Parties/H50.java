package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 50: the reading screen opened on this hizb. */
public class H50 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 50;
    }
}
