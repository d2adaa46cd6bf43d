package com.dorrovel.LibanonPrayerTime.Dhikr;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: owned by the adkar developer (issue 7).
public class AdkarSabah extends AppCompatActivity {
}
