package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 6: the reading screen opened on this hizb. */
public class H6 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 6;
    }
}
