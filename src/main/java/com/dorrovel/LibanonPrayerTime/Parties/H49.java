package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 49: the reading screen opened on this hizb. */
public class H49 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 49;
    }
}
