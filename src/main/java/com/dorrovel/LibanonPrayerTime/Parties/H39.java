package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 39: the reading screen opened on this hizb. */
public class H39 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 39;
    }
}
