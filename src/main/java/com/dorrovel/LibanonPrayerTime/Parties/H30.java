package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 30: the reading screen opened on this hizb. */
public class H30 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 30;
    }
}
