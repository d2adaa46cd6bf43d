package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 40: the reading screen opened on this hizb. */
public class H40 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 40;
    }
}
