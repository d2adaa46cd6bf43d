package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 1: the reading screen opened on this hizb. */
public class H1 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 1;
    }
}
