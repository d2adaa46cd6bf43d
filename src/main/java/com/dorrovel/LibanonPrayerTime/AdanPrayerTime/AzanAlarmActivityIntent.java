/*
 * Shows the Arabic name of the prayer that the intent names, on create and again for each new
 * intent. Stop ends playback through AdhanPlayer before closing the screen. showOverLockScreen is
 * also used by AzanAlarmActivity.
 */
package com.dorrovel.LibanonPrayerTime.AdanPrayerTime;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrovel.LibanonPrayerTime.R;

/**
 * The adhan screen of the direct path, where AdanSalaatAlarmReceiver plays through AdhanPlayer:
 * shows the prayer ("prayer_name" is the English key or "friday"); Stop ends the adhan through
 * AdhanPlayer.stopAlarm.
 */
public class AzanAlarmActivityIntent extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showOverLockScreen(this);
        setContentView(R.layout.activity_azan_alarm);
        showPrayer(getIntent());
        findViewById(R.id.azan_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdhanPlayer.getInstance(new AppSetting2(AzanAlarmActivityIntent.this), AzanAlarmActivityIntent.this).stopAlarm();
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-labels the screen when a new adhan arrives while it is already open.
        showPrayer(intent);
    }

    private void showPrayer(Intent intent) {
        // The key is compared case-insensitively with the English prayer strings. Example: a key
        // equal to getString(R.string.asr) in any letter case shows asr_arab. A null or unmatched
        // key leaves name at 0, so the label is blanked.
        String key = intent.getStringExtra("prayer_name");
        int name = 0;
        if (key == null) {
            name = 0;
        } else if (key.equalsIgnoreCase(getString(R.string.fajr))) {
            name = R.string.fajr_arab;
        } else if (key.equalsIgnoreCase(getString(R.string.dhuhr))) {
            name = R.string.dhuhr_arab;
        } else if (key.equalsIgnoreCase(getString(R.string.asr))) {
            name = R.string.asr_arab;
        } else if (key.equalsIgnoreCase(getString(R.string.maghrib))) {
            name = R.string.maghrib_arab;
        } else if (key.equalsIgnoreCase(getString(R.string.isha))) {
            name = R.string.isha_arab;
        } else if (key.equalsIgnoreCase("friday")) {
            name = R.string.dhuhr_friday;
        }
        ((TextView) findViewById(R.id.azan_prayer_name)).setText(name == 0 ? "" : getString(name));
    }

    /** Shows the activity over the lock screen and turns the screen on. */
    static void showOverLockScreen(AppCompatActivity activity) {
        // From API 27 the activity methods replace these window flags, which are deprecated there;
        // older releases set the two flags on the window instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true);
            activity.setTurnScreenOn(true);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }
}
