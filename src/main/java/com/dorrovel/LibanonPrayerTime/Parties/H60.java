package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 60: the reading screen opened on this hizb. */
public class H60 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 60;
    }
}
