package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 42: the reading screen opened on this hizb. */
public class H42 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 42;
    }
}
