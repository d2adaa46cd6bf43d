package com.dorrovel.LibanonPrayerTime;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: owned by the Quran developer (issue 9).
public class MenuReadQuran extends AppCompatActivity {
}
