/*
 * Applies the saved theme and lets the screen show over the keyguard and dismiss it. It then fills
 * a RecyclerView with Adkar built from paired string-resource arrays, together with a native ad
 * manager. Subclasses change only adkarList and notificationId, and onCreate and onBackPressed use
 * whatever those return.
 */
package com.dorrovel.LibanonPrayerTime.Dhikr;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.DashboardActivity;
import com.dorrovel.LibanonPrayerTime.R;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;

/**
 * Shows the morning Adkar list, also over the lock screen when its reminder opens it, with a
 * Facebook native ad row in the list. AdkarMassaa is the same screen with the evening list.
 */
public class AdkarSabah extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme goes before setContentView, or the layout would inflate with the manifest
        // theme.
        if (new GeneralPrefs(this).isLightTheme()) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        // From API 27 the activity methods are used and the keyguard is asked to dismiss. Older
        // releases set four window flags at once, including FLAG_KEEP_SCREEN_ON, which the newer
        // branch does not set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                // With a null callback, the result of the dismiss request is not reported.
                keyguardManager.requestDismissKeyguard(this, null);
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        setContentView(R.layout.activity_adkar_nawm);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        NativeAdsManager nativeAdsManager = new NativeAdsManager(this, "YOUR_PLACEMENT_ID", 1);
        // Ads load asynchronously, so the adapter gets the manager before any ad is ready.
        nativeAdsManager.loadAds();
        recyclerView.setAdapter(new AdkarAdapter(this, adkarList(), nativeAdsManager));
    }

    /** The morning adkar with their repeat counts, in display order. */
    protected ArrayList<Adkar> adkarList() {
        int[] douaa = {R.string.adkarsabah1, R.string.adkarsabah2, R.string.adkarsabah3, R.string.adkarsabah4,
                R.string.adkarsabah5, R.string.adkarsabah6, R.string.adkarsabah7, R.string.adkarsabah8,
                R.string.adkarsabah9, R.string.adkarsabah10, R.string.adkarsabah11, R.string.adkarsabah12};
        int[] times = {R.string.time1, R.string.time1, R.string.time3, R.string.time3, R.string.time3,
                R.string.time1, R.string.time3, R.string.time1, R.string.time3, R.string.time1,
                R.string.time3, R.string.time1};
        return adkar(douaa, times);
    }

    /**
     * Pairs douaa[i] with times[i], so times must be at least as long as douaa or an
     * ArrayIndexOutOfBoundsException is thrown. Example: index 2 gives the text of adkarsabah3
     * with the count of time3.
     */
    ArrayList<Adkar> adkar(int[] douaa, int[] times) {
        ArrayList<Adkar> list = new ArrayList<>();
        for (int i = 0; i < douaa.length; i++) {
            list.add(new Adkar(getString(douaa[i]), getString(times[i])));
        }
        return list;
    }

    /** The id of the reminder notification that opens this screen. */
    protected int notificationId() {
        // The morning screen's notification id; AdkarMassaa overrides it to return 2.
        return 20;
    }

    @Override
    public void onBackPressed() {
        // Leaving by back opens DashboardActivity and cancels the reminder's notification.
        startActivity(new Intent(this, DashboardActivity.class));
        // notificationId is virtual, so on the evening screen this cancels id 2 instead of 20.
        NotificationManagerCompat.from(this).cancel(notificationId());
        super.onBackPressed();
    }
}
