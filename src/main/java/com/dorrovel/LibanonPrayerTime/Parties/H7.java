package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 7: the reading screen opened on this hizb. */
public class H7 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 7;
    }
}
