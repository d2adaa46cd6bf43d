/*
 * Shows a rotating loading image, then after a short delay opens the screen picked by the
 * ACTIVITY_ID extra and finishes itself. Ids 1 and 2 open a screen without passing data, while id
 * 3 forwards twelve prayer-time arrays from its own launch extras to month_prayer.
 */
package com.dorrovel.LibanonPrayerTime;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrovel.LibanonPrayerTime.Parties.ListAhzab;
import com.dorrovel.LibanonPrayerTime.Parties.VersesActivity;
import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.month_prayer;

public class LoadingActivity extends AppCompatActivity {
/**
 * Stays 0 when the launching intent carries no ACTIVITY_ID, and 0 matches the case that starts
 * nothing.
 */
int id;
	int delay = 200; // Delay in milliseconds

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so that the inflated layout picks it up.
		if(new GeneralPrefs(this).isLightTheme())
			setTheme(R.style.LightTheme);
		else
			setTheme(R.style.DarkTheme);
		setContentView(R.layout.ly_loading);
		initToolbar();



		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			 id = extras.getInt("ACTIVITY_ID");
		}

		ImageView img1 = findViewById(R.id.imageView1);
		// load the animation
		Animation animation1 = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.rotator);
		// start the animation
		img1.startAnimation(animation1);
		// The Handler is created on the main thread, so the runnable later runs there and can
		// start activities; with delay 200 the switch runs about 200 ms after onCreate.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				switch (id){
					case 0:

						break;
					case 1:
						startActivity(new Intent(LoadingActivity.this, VersesActivity.class));
						finish();
						break;
					case 2:
						startActivity(new Intent(LoadingActivity.this, ListAhzab.class));
						finish();
						break;
					case 3:
						Intent intent = new Intent(LoadingActivity.this,
								month_prayer.class);
						// Copies the hour and minute arrays for each of the six prayers, key for
						// key, into a fresh bundle, so month_prayer receives only these twelve
						// entries and under the same names.
						Bundle extras = getIntent().getExtras();
						Bundle bundles = new Bundle();
						bundles.putIntArray("fajr_array_hour",
								extras.getIntArray("fajr_array_hour"));
						bundles.putIntArray("fajr_array_minute",
								extras.getIntArray("fajr_array_minute"));
						bundles.putIntArray("choroq_array_hour",
								extras.getIntArray("choroq_array_hour"));
						bundles.putIntArray("choroq_array_minute",
								extras.getIntArray("choroq_array_minute"));
						bundles.putIntArray("dohr_array_hour",
								extras.getIntArray("dohr_array_hour"));
						bundles.putIntArray("dohr_array_minute",
								extras.getIntArray("dohr_array_minute"));
						bundles.putIntArray("asr_array_hour",
								extras.getIntArray("asr_array_hour"));
						bundles.putIntArray("asr_array_minute",
								extras.getIntArray("asr_array_minute"));
						bundles.putIntArray("maghrib_array_hour",
								extras.getIntArray("maghrib_array_hour"));
						bundles.putIntArray("maghrib_array_minute",
								extras.getIntArray("maghrib_array_minute"));
						bundles.putIntArray("aicha_array_hour",
								extras.getIntArray("aicha_array_hour"));
						bundles.putIntArray("aicha_array_minute",
								extras.getIntArray("aicha_array_minute"));
						intent.putExtras(bundles);
						startActivity(intent);
						// Finishing after each launch takes the loading screen off the back stack,
						// so Back from the target screen does not come back here.
						finish();
						break;
				}


			}
		}, delay);

	}
	private void initToolbar(){
		setSupportActionBar(findViewById(R.id.toolbar));

		getSupportActionBar().setTitle(null);

	}
}
