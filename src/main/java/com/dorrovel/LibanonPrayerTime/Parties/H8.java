package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 8: the reading screen opened on this hizb. */
public class H8 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 8;
    }
}
