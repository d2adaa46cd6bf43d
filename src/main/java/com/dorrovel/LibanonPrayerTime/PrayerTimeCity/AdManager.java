package com.dorrovel.LibanonPrayerTime.PrayerTimeCity;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * AdMob twin of FBAdManager: loads one interstitial into a slot shared by the whole process.
 */
public class AdManager {

    private static InterstitialAd interstitialAd;
    private Activity activity;
    private String AD_UNIT_ID;

    public AdManager(Activity activity, String AD_UNIT_ID) {
        this.activity = activity;
        this.AD_UNIT_ID = AD_UNIT_ID;
    }

    public void createAd(){
        InterstitialAd.load(activity, AD_UNIT_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        // The slot is emptied once the ad is shown, so it is shown only once.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                interstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Returns the loaded ad, or null while none has loaded or once it has been shown.
     */
    public static InterstitialAd getAd(){
        return interstitialAd;
    }

}
