package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 38: the reading screen opened on this hizb. */
public class H38 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 38;
    }
}
