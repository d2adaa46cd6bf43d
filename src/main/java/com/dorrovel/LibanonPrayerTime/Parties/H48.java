package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 48: the reading screen opened on this hizb. */
public class H48 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 48;
    }
}
