package com.dorrovel.LibanonPrayerTime.Tasbih;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: owned by the adkar developer (issue 7): the tasbih counter screen.
public class DhikrFragment extends AppCompatActivity {

    public static boolean loaded;

    public void finishNoti() {
    }
}
