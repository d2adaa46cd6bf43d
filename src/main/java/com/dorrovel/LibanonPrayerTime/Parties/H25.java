package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 25: the reading screen opened on this hizb. */
public class H25 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 25;
    }
}
