package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 10: the reading screen opened on this hizb. */
public class H10 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 10;
    }
}
