package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 14: the reading screen opened on this hizb. */
public class H14 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 14;
    }
}
