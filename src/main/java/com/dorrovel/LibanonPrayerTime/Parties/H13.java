package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 13: the reading screen opened on this hizb. */
public class H13 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 13;
    }
}
