package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 53: the reading screen opened on this hizb. */
public class H53 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 53;
    }
}
