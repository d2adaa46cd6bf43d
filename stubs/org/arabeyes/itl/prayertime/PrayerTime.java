// Stand-in for the ITL (Arabeyes) prayer-time library, which no registry serves. Only the members
// the app calls; the astronomy is handed to the served com.batoulapps.adhan library.
package org.arabeyes.itl.prayertime;

/** One computed time as local wall-clock hour (0-23) and minute (0-59). */
public class PrayerTime {
    private final int hour;
    private final int minute;

    PrayerTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
