package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 31: the reading screen opened on this hizb. */
public class H31 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 31;
    }
}
