package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 32: the reading screen opened on this hizb. */
public class H32 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 32;
    }
}
