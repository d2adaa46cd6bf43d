package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 43: the reading screen opened on this hizb. */
public class H43 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 43;
    }
}
