package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 47: the reading screen opened on this hizb. */
public class H47 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 47;
    }
}
