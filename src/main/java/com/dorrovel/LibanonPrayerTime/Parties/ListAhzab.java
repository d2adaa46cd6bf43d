package com.dorrovel.LibanonPrayerTime.Parties;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: owned by the Quran developer (issue 9).
public class ListAhzab extends AppCompatActivity {
}
