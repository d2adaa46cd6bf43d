package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 20: the reading screen opened on this hizb. */
public class H20 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 20;
    }
}
