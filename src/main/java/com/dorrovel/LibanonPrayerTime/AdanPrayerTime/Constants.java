package com.dorrovel.LibanonPrayerTime.AdanPrayerTime;

/** Marker shared by the adhan classes; it declares nothing of its own. */
public interface Constants {
}
