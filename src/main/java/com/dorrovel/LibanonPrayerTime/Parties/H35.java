package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 35: the reading screen opened on this hizb. */
public class H35 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 35;
    }
}
