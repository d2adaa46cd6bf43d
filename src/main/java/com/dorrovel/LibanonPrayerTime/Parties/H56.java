package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 56: the reading screen opened on this hizb. */
public class H56 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 56;
    }
}
