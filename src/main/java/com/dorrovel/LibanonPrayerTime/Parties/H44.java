package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 44: the reading screen opened on this hizb. */
public class H44 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 44;
    }
}
