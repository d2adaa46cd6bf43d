package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 51: the reading screen opened on this hizb. */
public class H51 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 51;
    }
}
