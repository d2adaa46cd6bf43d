// Stand-in for the ITL (Arabeyes) prayer-time library, which no registry serves. Only the members
// the app calls; the astronomy is handed to the served com.batoulapps.adhan library.
package org.arabeyes.itl.prayertime;

/** Asr shadow ratio: SHAFII 1, HANAFI 2. */
public enum Mathhab {
    SHAFII, HANAFI
}
