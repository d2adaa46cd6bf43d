package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 3: the reading screen opened on this hizb. */
public class H3 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 3;
    }
}
