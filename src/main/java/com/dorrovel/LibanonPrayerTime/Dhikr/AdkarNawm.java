/*
 * Shows a scrolling list of sixteen Adkar entries, each built from a pair of string resources, on
 * a screen that can appear over the lock screen and turn the display on. onCreate sets the theme,
 * the lock-screen behaviour and the layout, fills AdkarNawmList, binds it to a NawmAdapterMax and
 * then starts the Google Mobile Ads SDK. Native ads are requested only after initialization
 * completes; once the loader finishes, they are spliced into the same list and a fresh adapter is
 * bound. Leaving through the home button or back opens DashboardActivity, and back also cancels a
 * notification.
 */
package com.dorrovel.LibanonPrayerTime.Dhikr;

import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.DashboardActivity;
import com.dorrovel.LibanonPrayerTime.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * List, adapter and loader are kept in fields because the ad callbacks run after onCreate returns
 * and change what onCreate built.
 */
public class AdkarNawm extends AppCompatActivity {

    LinearLayout content;

    // Recyclers
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Typed as Object rather than Adkar because loaded NativeAd objects are inserted among the
     * entries; the adapter receives this same list.
     */
    List<Object> AdkarNawmList = new ArrayList<>();
    /**
     * Kept index-aligned with AdkarNawmList: it is filled with each entry's toString, and an empty
     * string is added wherever an ad is inserted.
     */
    List<String> AdkarNawmTimesList = new ArrayList<>();



    // The AdMob native ad unit ID we want to load here
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    /**
     * The number of native ads to load and display.
     */
    public static final int NUMBER_OF_ADS = 1;

    /**
     * Loader for the native ads.
     */
    private AdLoader adLoader;

    /**
     * List to hold ads items. These are returned by the AdLoader.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private AdView mAdView;
    public boolean loaded=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme runs before setContentView, so the chosen light or dark style is in effect when
        // the layout is inflated.
        super.onCreate(savedInstanceState);
        GeneralPrefs prefs = new GeneralPrefs(this);
        boolean isLiteTheme = prefs.isLightTheme();
        if (isLiteTheme) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        // From API 27 on, the activity methods and the KeyguardManager request replace the window
        // flags used on older releases, and the keyguard dismissal is skipped if the service is
        // unavailable. Only the older path also keeps the screen on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                keyguardManager.requestDismissKeyguard(this, null);
            }
        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        }
        setContentView(R.layout.activity_adkar_nawm);
        content=findViewById(R.id.contentlayout);
        // Sixteen entries in display order; each pairs a text resource with one of the time
        // strings, several of which repeat.
        AdkarNawmList.add(new Adkar(getString(R.string.adkarnawm1),getString(R.string.time1)));
        AdkarNawmList.add(new Adkar(getString(R.string.adkarnawm2),getString(R.string.time1)));
        AdkarNawmList.add(new Adkar(getString(R.string.adkarnawm3),getString(R.string.time3)));
        AdkarNawmList.add(new Adkar(getString(R.string.adkarnawm4),getString(R.string.time3)));
        AdkarNawmList.add(new Adkar(getString(R.string.adkarnawm5),getString(R.string.time3)));
        AdkarNawmList.add(new Adkar(getString(R.string.adkarnawm6),getString(R.string.time33)));
        AdkarNawmList.add(new Adkar(getString(R.string.adkarnawm7),getString(R.string.time33)));
        AdkarNawmList.add(new Adkar(getString(R.string.adkarnawm8),getString(R.string.time34)));
        AdkarNawmList.add(new Adkar(getString(R.string.adkarnawm9),getString(R.string.time3)));
        AdkarNawmList.add(new Adkar(getString(R.string.adkarnawm10),getString(R.string.time3)));
        AdkarNawmList.add(new Adkar(getString(R.string.adkarnawm11),getString(R.string.time3)));
        AdkarNawmList.add(new Adkar(getString(R.string.adkarnawm13),getString(R.string.time3)));
        AdkarNawmList.add(new Adkar(getString(R.string.adkarnawm14),getString(R.string.time3)));
        AdkarNawmList.add(new Adkar(getString(R.string.adkarnawm15),getString(R.string.time1)));
        AdkarNawmList.add(new Adkar(getString(R.string.adkarnawm16),getString(R.string.time1)));
        AdkarNawmList.add(new Adkar(getString(R.string.adkarnawm17),getString(R.string.time1)));
        for (int i = 0; i < AdkarNawmList.size(); i++) {
            AdkarNawmTimesList.add(AdkarNawmList.get(i).toString());
        }
        mRecyclerView = findViewById(R.id.recyclerView);
        // Tells RecyclerView that changes to its items do not change its own size.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        // The plain entries are bound at once, so the list can be read before any ad arrives.
        mAdapter = new NawmAdapterMax(this,AdkarNawmList);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Each mediation adapter's status is only logged, and loading starts whatever they
                // report.
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
                // Start loading ads here...
                loadNativeAds();
            }
        });
    }


    // Toolbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The toolbar's home button opens DashboardActivity and then finishes this screen.
        if (id == android.R.id.home) {
            loadCity();
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed(){
        this.loadCity();
        // Cancels any notification with id 25 before the default back handling closes the
        // activity.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.cancel(25);
        super.onBackPressed();
    }

    /**
     * Public wrapper around finish, for callers outside the activity.
     */
    public void finishNoti(){
        this.finish();
    }




    /**
     * Installs the toolbar as the action bar with no title and an up button, which
     * onOptionsItemSelected handles as android.R.id.home.
     */
    private void initToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }
    public String getValue_villename(){
        // Returns the stored name_ville_maroc preference, or "0" when none was saved.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        return settings.getString("name_ville_maroc", "0");
    }
    private void insertAdsInMenuItems() {
        // With no ads loaded, the list and the adapter are left unchanged.
        if (mNativeAds.size() <= 0) {
            return;
        }

        // Spreads the ads through the list, with offset equal to entries per ad plus one. Example:
        // 16 entries and 1 ad give offset 17, so the ad goes at index 1. With 2 ads the offset is
        // 9 and they land at 1 and 10, where the second index already counts the first ad.
        int offset = (AdkarNawmList.size() / mNativeAds.size()) + 1;
        int index = 1;
        for (NativeAd ad: mNativeAds) {
           AdkarNawmList.add(index, ad);
           AdkarNawmTimesList.add(index,"");
            index = index + offset;
        }
        // The list was changed without notifying the current adapter, so a new adapter is built
        // over it.
        loadMenu();
    }
    private void loadMenu(){
        // Replaces both the layout manager and the adapter, so the RecyclerView rebinds every row
        // from the modified list.
        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new NawmAdapterMax(this,AdkarNawmList);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }
    /**
     * Loads the native ads and inserts them into the list once loading has finished.
     */
    private void loadNativeAds() {

        // The builder is tied to this activity and to the AD_UNIT_ID constant.
        AdLoader.Builder builder = new AdLoader.Builder(this, AD_UNIT_ID);
        adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnNativeAdLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // Every loaded ad is collected, but insertion waits until isLoading is
                        // false, so the ads from one request are inserted together.
                        mNativeAds.add(ad);
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("QuranMP3MainActivity", "The previous native ad failed to load. Attempting to"+
                                " load another.");
                        // A failure can also end loading, in which case any ads that did arrive
                        // are still inserted; insertAdsInMenuItems does nothing if none arrived.
                        if (!adLoader.isLoading()) {
                            // The AdLoader used to load ads has finished loading the ads.
                            Log.e("QuranMP3MainActivity", "native ads isloading");
                            insertAdsInMenuItems();
                        }
                        super.onAdFailedToLoad(loadAdError);
                    }
                }).build();

        // Load the Native ads.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    private void loadCity()
    {
        // Starts DashboardActivity on top of this one; both callers then close this activity
        // themselves.
        Intent i = new Intent(this, DashboardActivity.class);
        startActivity(i);
    }
}
