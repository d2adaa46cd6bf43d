package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 21: the reading screen opened on this hizb. */
public class H21 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 21;
    }
}
