package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 23: the reading screen opened on this hizb. */
public class H23 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 23;
    }
}
