package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 15: the reading screen opened on this hizb. */
public class H15 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 15;
    }
}
