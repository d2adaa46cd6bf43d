package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 29: the reading screen opened on this hizb. */
public class H29 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 29;
    }
}
