package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 46: the reading screen opened on this hizb. */
public class H46 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 46;
    }
}
