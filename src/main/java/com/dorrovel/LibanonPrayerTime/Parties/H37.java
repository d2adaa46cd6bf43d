package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 37: the reading screen opened on this hizb. */
public class H37 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 37;
    }
}
