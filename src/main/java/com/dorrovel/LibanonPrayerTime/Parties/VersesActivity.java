package com.dorrovel.LibanonPrayerTime.Parties;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: owned by the Quran developer (issue 9), who writes the reading screen.
public class VersesActivity extends AppCompatActivity {

    /** The hizb this screen shows; 0 opens the last hizb read. */
    protected int getHizbNumber() {
        return 0;
    }
}
