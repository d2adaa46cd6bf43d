// Stand-in for the AdMob SDK (Google Mobile Ads), which is not rebuilt here: it never fills.
package com.google.android.gms.ads.nativead;

/** No native ad is ever loaded, so nothing creates one. */
public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
