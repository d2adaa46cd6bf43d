package com.dorrovel.LibanonPrayerTime.SyamNotification;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrovel.LibanonPrayerTime.R;

/**
 * Opened from the Ashura fasting reminder: shows which fast it is and the reminder text the
 * notification gave (in two days or tomorrow).
 */
public class FastingAshoraActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fasting);
        ((TextView) findViewById(R.id.fasting_title)).setText(R.string.noti_syam_ashoura);
        ((TextView) findViewById(R.id.fasting_text)).setText(getIntent().getStringExtra(PrefsAchoraaDay.EXTRA_TEXT_BODY));
    }
}
