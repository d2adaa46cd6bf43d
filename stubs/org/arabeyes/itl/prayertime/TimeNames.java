// Stand-in for the ITL (Arabeyes) prayer-time library, which no registry serves. Only the members
// the app calls; the astronomy is handed to the served com.batoulapps.adhan library.
package org.arabeyes.itl.prayertime;

import java.util.Locale;

/** Names of the times; the same English names whatever the locale. */
public class TimeNames {
    private static final TimeNames INSTANCE = new TimeNames();
    private static final String[] NAMES = {"Fajr", "Shurooq", "Zuhr", "Assr", "Maghrib", "Ishaa"};

    public static TimeNames getInstance(Locale locale) {
        return INSTANCE;
    }

    public String get(TimeType type) {
        return NAMES[type.ordinal()];
    }
}
