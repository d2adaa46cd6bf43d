// Stand-in for the AdMob SDK (Google Mobile Ads), which is not rebuilt here: it never fills.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }
}
