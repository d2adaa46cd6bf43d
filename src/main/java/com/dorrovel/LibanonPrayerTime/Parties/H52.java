package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 52: the reading screen opened on this hizb. */
public class H52 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 52;
    }
}
