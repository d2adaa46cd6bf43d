package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 18: the reading screen opened on this hizb. */
public class H18 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 18;
    }
}
