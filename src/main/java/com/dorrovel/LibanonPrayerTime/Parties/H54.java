package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 54: the reading screen opened on this hizb. */
public class H54 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 54;
    }
}
