package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 19: the reading screen opened on this hizb. */
public class H19 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 19;
    }
}
