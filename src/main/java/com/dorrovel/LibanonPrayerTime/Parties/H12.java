package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 12: the reading screen opened on this hizb. */
public class H12 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 12;
    }
}
