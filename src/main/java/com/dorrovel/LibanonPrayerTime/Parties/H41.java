package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 41: the reading screen opened on this hizb. */
public class H41 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 41;
    }
}
