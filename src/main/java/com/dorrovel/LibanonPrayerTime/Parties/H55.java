package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 55: the reading screen opened on this hizb. */
public class H55 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 55;
    }
}
