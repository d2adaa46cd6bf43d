// Stand-in for the ITL (Arabeyes) prayer-time library, which no registry serves. Only the members
// the app calls; the astronomy is handed to the served com.batoulapps.adhan library.
package org.arabeyes.itl.prayertime;

/** The six daily times, in the order of the offsets given to Method.setOffsetMinutes. */
public enum TimeType {
    FAJR, SHUROOQ, ZUHR, ASSR, MAGHRIB, ISHAA
}
