// Stand-in for the AdMob mediation adapter of the ad SDK, which is not rebuilt here: it never fills.
// The app names this class only as the key of its network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
