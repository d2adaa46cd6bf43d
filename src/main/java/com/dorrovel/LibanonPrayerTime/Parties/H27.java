package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 27: the reading screen opened on this hizb. */
public class H27 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 27;
    }
}
