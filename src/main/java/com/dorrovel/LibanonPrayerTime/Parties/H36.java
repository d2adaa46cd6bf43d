package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 36: the reading screen opened on this hizb. */
public class H36 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 36;
    }
}
