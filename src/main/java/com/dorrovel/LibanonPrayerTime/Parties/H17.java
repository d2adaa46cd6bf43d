package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 17: the reading screen opened on this hizb. */
public class H17 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 17;
    }
}
