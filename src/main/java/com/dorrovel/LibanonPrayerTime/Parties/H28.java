package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 28: the reading screen opened on this hizb. */
public class H28 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 28;
    }
}
