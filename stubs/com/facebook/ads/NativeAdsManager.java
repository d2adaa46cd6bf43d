// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: it never fills.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    /** The request goes nowhere: no ad ever loads. */
    public void loadAds() {
    }

    /** No fill: there is never a loaded ad to hand out. */
    public NativeAd nextNativeAd() {
        return null;
    }
}
