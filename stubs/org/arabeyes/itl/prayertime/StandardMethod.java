// Stand-in for the ITL (Arabeyes) prayer-time library, which no registry serves. Only the members
// the app calls; the astronomy is handed to the served com.batoulapps.adhan library.
package org.arabeyes.itl.prayertime;

/** Standard methods: Fajr angle, Isha angle and Isha interval after Maghrib in minutes (0 = use the angle). */
public enum StandardMethod {
    EGYPT_SURVEY(20, 18, 0),
    KARACHI_SHAF(18, 18, 0),
    KARACHI_HANAF(18, 18, 0),
    NORTH_AMERICA(15, 15, 0),
    MUSLIM_LEAGUE(18, 17, 0),
    UMM_ALQURRA(18, 0, 90),
    FIXED_ISHAA(19.5, 0, 90),
    UMM_ALQURRA_RAMADAN(18, 0, 120),
    MOROCCO_AWQAF(19, 17, 0);

    final double fajrAngle;
    final double ishaaAngle;
    final double ishaaInterval;

    StandardMethod(double fajrAngle, double ishaaAngle, double ishaaInterval) {
        this.fajrAngle = fajrAngle;
        this.ishaaAngle = ishaaAngle;
        this.ishaaInterval = ishaaInterval;
    }
}
