package com.dorrovel.LibanonPrayerTime.SyamNotification;

/** Marker shared by the fasting reminder classes; it declares nothing of its own. */
public interface Constants2 {
}
