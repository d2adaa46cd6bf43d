/*
 * Keeps one Facebook interstitial ad in static fields shared by every instance: each construction
 * destroys the previous ad and starts loading a new one for the given activity and unit id. getAd
 * returns the ad only after it has loaded, and only once, because the flag it sets is never
 * cleared here.
 */
package com.dorrovel.LibanonPrayerTime;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;

public class FBAdManager {

    private static InterstitialAd interstitialAd;
    private static boolean isInterAdsShowed=false;
    private Activity activity;
    private String AD_UNIT_ID;

    public FBAdManager(Activity activity, String AD_UNIT_ID) {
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
