package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 59: the reading screen opened on this hizb. */
public class H59 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 59;
    }
}
