package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 22: the reading screen opened on this hizb. */
public class H22 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 22;
    }
}
