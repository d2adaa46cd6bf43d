package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 5: the reading screen opened on this hizb. */
public class H5 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 5;
    }
}
