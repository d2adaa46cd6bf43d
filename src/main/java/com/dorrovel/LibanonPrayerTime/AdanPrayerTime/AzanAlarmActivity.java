package com.dorrovel.LibanonPrayerTime.AdanPrayerTime;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: owned by the adhan developer (issue 5).
public class AzanAlarmActivity extends AppCompatActivity {

    private static AzanAlarmActivity instance;

    public static AzanAlarmActivity getInstance() {
        return instance;
    }
}
