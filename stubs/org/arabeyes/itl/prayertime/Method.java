// Stand-in for the ITL (Arabeyes) prayer-time library, which no registry serves. Only the members
// the app calls; the astronomy is handed to the served com.batoulapps.adhan library.
package org.arabeyes.itl.prayertime;

/** Calculation settings; the setters return this Method so they can be chained. */
public class Method {
    double fajrAngle;
    double ishaaAngle;
    double ishaaInterval;
    Mathhab mathhab = Mathhab.SHAFII;
    boolean useOffset;
    // Minutes added in the order Fajr, Shurooq, Zuhr, Assr, Maghrib, Ishaa when useOffset is on.
    double[] offsetMinutes = new double[6];

    public static Method fromStandard(StandardMethod standard) {
        Method method = new Method();
        method.fajrAngle = standard.fajrAngle;
        method.ishaaAngle = standard.ishaaAngle;
        method.ishaaInterval = standard.ishaaInterval;
        if (standard == StandardMethod.KARACHI_HANAF) {
            method.mathhab = Mathhab.HANAFI;
        } else if (standard == StandardMethod.MOROCCO_AWQAF) {
            method.useOffset = true;
            method.offsetMinutes = new double[]{0, 0, 5, 0, 5, 0};
        }
        return method;
    }

    public Method setMathhab(Mathhab mathhab) {
        this.mathhab = mathhab;
        return this;
    }

    public Method setFajrAngle(double angle) {
        this.fajrAngle = angle;
        return this;
    }

    /** Used only when the method has no Isha interval; a non-zero interval wins. */
    public Method setIshaaAngle(double angle) {
        this.ishaaAngle = angle;
        return this;
    }

    public Method setUseOffset(boolean useOffset) {
        this.useOffset = useOffset;
        return this;
    }

    public Method setOffsetMinutes(double[] offsetMinutes) {
        this.offsetMinutes = offsetMinutes;
        return this;
    }
}
