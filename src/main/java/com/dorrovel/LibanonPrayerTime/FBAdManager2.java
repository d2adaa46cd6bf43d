/*
 * Keeps one Facebook interstitial ad in static fields of its own, apart from FBAdManager's: each
 * construction destroys the previous ad and loads a new one. getAd hands it out once, after
 * loading, and returns null after that.
 */
package com.dorrovel.LibanonPrayerTime;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;

public class FBAdManager2 {

    private static InterstitialAd interstitialAd;
    private static boolean isInterAdsShowed=false;
    private Activity activity;
    private String AD_UNIT_ID;

    public FBAdManager2(Activity activity, String AD_UNIT_ID) {
        this.activity = activity;
        this.AD_UNIT_ID = AD_UNIT_ID;
        createAd();
    }

    public void createAd(){
        // The ad it replaces is destroyed, so it no longer holds its activity.
        if (interstitialAd != null) interstitialAd.destroy();
        interstitialAd = new InterstitialAd(activity, AD_UNIT_ID);
        interstitialAd.loadAd();
    }
    public static InterstitialAd getAd(){
        if (interstitialAd != null && interstitialAd.isAdLoaded() && !isInterAdsShowed){
            isInterAdsShowed = true;
            return interstitialAd;
        }
        return null;
    }

}
