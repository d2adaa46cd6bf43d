package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 4: the reading screen opened on this hizb. */
public class H4 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 4;
    }
}
