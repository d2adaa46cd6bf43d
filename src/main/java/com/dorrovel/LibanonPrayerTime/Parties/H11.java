package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 11: the reading screen opened on this hizb. */
public class H11 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 11;
    }
}
