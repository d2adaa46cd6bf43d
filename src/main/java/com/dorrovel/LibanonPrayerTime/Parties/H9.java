package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 9: the reading screen opened on this hizb. */
public class H9 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 9;
    }
}
