package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 34: the reading screen opened on this hizb. */
public class H34 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 34;
    }
}
