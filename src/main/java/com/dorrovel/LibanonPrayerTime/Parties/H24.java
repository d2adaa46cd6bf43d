package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 24: the reading screen opened on this hizb. */
public class H24 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 24;
    }
}
