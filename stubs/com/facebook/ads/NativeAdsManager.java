// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: it never fills.
package com.facebook.ads;

public class NativeAdsManager {

    /** No fill: there is never a loaded ad to hand out. */
    public NativeAd nextNativeAd() {
        return null;
    }
}
