package com.dorrovel.LibanonPrayerTime.Parties;

/** Hizb 57: the reading screen opened on this hizb. */
public class H57 extends VersesActivity {

    @Override
    protected int getHizbNumber() {
        return 57;
    }
}
