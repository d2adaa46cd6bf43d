package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 16: the reading screen opened on this hizb. */
public class H16 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 16;
    }
}
