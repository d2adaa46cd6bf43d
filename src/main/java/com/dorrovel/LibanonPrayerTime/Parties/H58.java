package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 58: the reading screen opened on this hizb. */
public class H58 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 58;
    }
}
