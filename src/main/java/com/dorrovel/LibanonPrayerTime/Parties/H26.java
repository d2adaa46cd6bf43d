package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 26: the reading screen opened on this hizb. */
public class H26 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 26;
    }
}
