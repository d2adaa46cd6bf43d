package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 2: the reading screen opened on this hizb. */
public class H2 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 2;
    }
}
