package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 33: the reading screen opened on this hizb. */
public class H33 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 33;
    }
}
