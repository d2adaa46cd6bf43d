/*
 * Runs a Qibla compass screen: onCreate applies the saved theme and locale, may show an
 * interstitial ad, warns when an accelerometer or magnetometer is missing, then setupQiblaCompass
 * gets the Qibla bearing and registers a listener on QiblaCompass. getBearing reuses a bearing
 * cached in SharedPreferences when it was saved for the latitude and longitude AppSettings now
 * holds, and otherwise fetch_GPS computes and caches it. Each azimuth from the listener rotates
 * the dial by minus the azimuth and the arrow by minus the azimuth plus the bearing. The lifecycle
 * callbacks start and stop the compass.
 */
package com.dorrovel.LibanonPrayerTime.Qibla;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AppSettings;
import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.AdManager;
import com.dorrovel.LibanonPrayerTime.QuranMP3.controllers.SharedPreferencesManager;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.GlobalConfig;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.Utils;
import com.dorrovel.LibanonPrayerTime.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class QiblaCompassActivity extends AppCompatActivity {
    private QiblaCompass qiblaCompass;
    private ImageView imageDial;
    private TextView text_atas;
    private TextView text_bawah;
    private Spinner mSpinner;
    private ImageView arrowViewQiblat;
    private TextView qibla_city;
    private AdView adView;
    private FrameLayout adContainerView;

    /**
     * Last azimuth applied to the views, used as the start angle of the next rotation animation.
     */
    private float currentAzimuth;
    SharedPreferences prefs;
    private String city_val;
    private static final String TAG = "QiblaCompassActivity";

    public MenuItem item;
    public Menu menu;

    // ==============================================================================
    // coordinates of the Kaaba
    double longitude_kiblat = 39.826206;
    double latitude_kiblat = 21.422487;

    /**
     * The four city arrays are parallel, each holding 21 entries in the same order, so one index
     * names one city in all of them; index 0 is Berlin at latitude 52.520007, longitude 13.404954.
     */
    int[] villes_cities = {R.string.ville_berlin,
            R.string.ville_hamburg,
            R.string.ville_munich,
            R.string.ville_cologne,
            R.string.ville_magdebourg,
            R.string.ville_stuttgart,
            R.string.ville_dusseldorf,
            R.string.ville_dortmund,
            R.string.ville_essen,
            R.string.ville_breme,
            R.string.ville_dresde,
            R.string.ville_leipzig,
            R.string.ville_hanovre,
            R.string.ville_nuremberg,
            R.string.ville_duisburg,
            R.string.ville_cassel,
            R.string.ville_augsbourg,
            R.string.ville_bonn,
            R.string.ville_weimar,
            R.string.ville_mannheim,
            R.string.ville_aix_la_chapelle
    };

    String[] villes_cities_arab = {
            "Berlin", "Hambourg", "Munich", "Cologne",
            "Magdebourg", "Stuttgart", "Düsseldorf", "Dortmund", "Essen",
            "Brème", "Dresde", "Leipzig", "Hanovre", "Nuremberg",
            "Duisbourg", "Cassel", "Augsbourg", "Bonn", "Weimar", "Mannheim", "Aix-la-Chapelle"};

    // longitude villes utama di jerman:
    double[] longitude_city = {13.404954, // Berlin
            9.993682, // Hambourg
            11.581981, // Munich
            6.960279, // Cologne
            11.627624, // Magdebourg
            9.182932, // Stuttgart
            6.773456, // Dusseldorf
            7.465298, // Dortmund
            7.011555, // Essen
            8.801694, // Breme
            13.737262, // Dresde
            12.373075, // Leipzig
            9.73201, // Hanovre
            11.07675, // Nurem
            6.762329, // Duisbourg
            9.479746, // Cassel
            10.897790, // Augsbourg
            7.098207, // Bonn
            11.323544, // Weimar
            8.466040, // Mannheim
            6.083887 // Aix-la-Chapelle
    };
    // latitude villes utama :
    double[] latitude_city = {52.520007, // Berlin
            53.551085, // Hambourg
            48.135125, // Munich
            50.937531, // Cologne
            52.120533, // Magdebourg
            48.775846, // Stuttgart
            51.227741, // Dusseldorf
            51.513587, // Dortmund
            51.455643, // Essen
            53.079296, // Breme
            51.050409, // Dresde
            51.339695, // Leipzig
            52.375892, // Hanovre
            49.452030, // Nurem
            51.434408, // Duisbourg
            51.312711, // Cassel
            48.370545, // Augsbourg
            50.737430, // Bonn
            50.979493, // Weimar
            49.487459, // Mannheim
            50.775346 //  Aix-la-Chapelle
    };

    // ==================================================================================
    AppSettings settings ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //load theme
        GeneralPrefs appPrefs = new GeneralPrefs(this);
        // The theme is set before setContentView so the layout inflates with the light or dark
        // style.
        if (appPrefs.isLightTheme()) {
            setTheme(R.style.LightTheme);
        }
        else {
            setTheme(R.style.DarkTheme);
        }
        setContentView(R.layout.activity_qiblacompass);
        // The settings field must be assigned before setupQiblaCompass, because getBearing and
        // fetch_GPS read its latitude and longitude.
        settings = AppSettings.getInstance(this);

        initToolbar();

        // This local shadows the settings field only inside onCreate; the field keeps the
        // AppSettings instance.
        SharedPreferencesManager settings = SharedPreferencesManager.getInstance(this);
        // The stored locale and language id are read with the current GlobalConfig values as
        // defaults, then applied to this context.
        GlobalConfig.local = settings.GetStringPreferences(SharedPreferencesManager._local, GlobalConfig.local);
        GlobalConfig.lang_id = settings.GetStringPreferences(SharedPreferencesManager._lang_id, GlobalConfig.lang_id);
        Utils.updateLocal(this, GlobalConfig.local, GlobalConfig.lang_id);
        Log.e("language: ", "" + GlobalConfig.lang_id);

        InterstitialAd mInterstitialAds = AdManager.getAd();
        Log.e("Inter Ad Status: ", " " + mInterstitialAds);
        if (mInterstitialAds != null) {
            mInterstitialAds.show(QiblaCompassActivity.this);
        }

        // Setup continues after the warning, so the screen still shows the computed bearing even
        // without compass sensors.
        if (!hasSensor()) {
            showDialogUnsupported();
        }

        // prefs must exist before setupQiblaCompass, since getBearing reads the cached bearing
        // through GetFloat.
        prefs = this.getSharedPreferences("", Context.MODE_PRIVATE);

        // keep the screen on while the compass is shown
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Views are looked up before setupQiblaCompass because getBearing and fetch_GPS write the
        // bearing text and the arrow visibility.
        arrowViewQiblat = findViewById(R.id.main_image_qiblat);
        imageDial = findViewById(R.id.main_image_dial);
        text_atas = findViewById(R.id.teks_bawah);
        qibla_city = (TextView) findViewById(R.id.qibla_city);
        // The arrow starts hidden and is shown once a bearing is displayed.
        arrowViewQiblat.setVisibility(View.INVISIBLE);
        arrowViewQiblat.setVisibility(View.GONE);

        setupQiblaCompass();
    }

    // ==========================================================================
    private boolean hasSensor() {
        return SensorUtil.hasAccelerometer(this) && SensorUtil.hasMagnetometer(this);
    }

    private void showDialogUnsupported() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.compass_sensor) + "\n"
                + getResources().getString(R.string.compass_sensor_not));
        // The OK handler is empty; the button only dismisses the dialog.
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    // ==========================================================================
    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "start QiblaCompass");
        // start runs from both onStart and onResume and stop from both onPause and onStop, so the
        // compass runs only between resume and pause; the null check covers callbacks arriving
        // while qiblaCompass is unset.
        if (qiblaCompass != null) qiblaCompass.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (qiblaCompass != null) qiblaCompass.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (qiblaCompass != null) qiblaCompass.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "stop QiblaCompass");
        if (qiblaCompass != null) qiblaCompass.stop();
    }

    // ==========================================================================
    private void setupQiblaCompass() {
        GetBoolean("permission_granted");

        // The bearing is resolved before the compass is built, so the cached value is in prefs
        // when the first azimuth reaches adjustArrowQiblat.
        getBearing();

        // initialize your QiblaCompass class
        qiblaCompass = new QiblaCompass(this);

        QiblaCompass.CompassListener listener = new QiblaCompass.CompassListener() {
            @Override
            public void onNewAzimuth(final float azimuth) {
                // The dial is rotated before the arrow on each update; both methods read and then
                // overwrite currentAzimuth.
                adjustGambarDial(azimuth);
                adjustArrowQiblat(azimuth);
            }
        };

        qiblaCompass.setListener(listener);
    }
    // ==============================================================================

    // ==========================================================================
    public void adjustGambarDial(float azimuth) {
        // Create a rotation animation (reverse turn degree degrees)
        Animation an = new RotateAnimation(-currentAzimuth, -azimuth,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // Saving azimuth makes it the start of the next animation: a change from 80 to 90 animates
        // the dial from -80 to -90 degrees about its centre instead of jumping from 0.
        currentAzimuth = azimuth;

        // Keep the final rotation after the animation ends
        an.setDuration(500);
        an.setRepeatCount(0);
        an.setFillAfter(true);

        // Start the animation
        imageDial.startAnimation(an);
    }

    public void adjustArrowQiblat(float azimuth) {
        // Reads the cached bearing on every update; it is 0 when nothing has been stored.
        float kiblat_derajat = GetFloat("kiblat_derajat");
        // The arrow ends at the Qibla bearing measured from the dial's north. This call overwrites
        // currentAzimuth, which adjustGambarDial also updated just before with the same value.
        Animation an = new RotateAnimation(-currentAzimuth + kiblat_derajat, -azimuth + kiblat_derajat, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        currentAzimuth = azimuth;
        an.setDuration(500); an.setRepeatCount(0); an.setFillAfter(true);
        arrowViewQiblat.startAnimation(an);
        // A bearing of 0 or less hides the arrow, matching the not-stored default of GetFloat.
        if(kiblat_derajat > 0) {  arrowViewQiblat.setVisibility(View.VISIBLE);	} else { arrowViewQiblat.setVisibility(View.INVISIBLE);
            arrowViewQiblat.setVisibility(View.GONE);		}
    }

    public void getBearing() {
        float kiblat_derajat = GetFloat("kiblat_derajat");
        // A stored bearing of 0 means nothing was saved, because GetFloat defaults to 0f. A
        // genuine bearing at or just above due north is therefore treated as missing and
        // recomputed every time. A bearing saved for another city is recomputed too.
        if(kiblat_derajat > 0.0001 && GetFloat("kiblat_lat") == (float) settings.getLatt()
                && GetFloat("kiblat_lng") == (float) settings.getLongt()) { // tdk 0
            // The float is concatenated unformatted, so the text shows every digit of its string
            // form, such as 136.69 followed by more decimals.
            text_atas.setText(getResources().getString(R.string.qibla_direction) + " " + kiblat_derajat + " " + getResources().getString(R.string.degree_from_north));
            arrowViewQiblat.setVisibility(View.VISIBLE);
        }
        else {
            fetch_GPS();
        }
    }

    // ============================================================
    public void SaveBoolean(String Judul, Boolean value) {
        // apply writes to disk in the background, but the new value is visible to the next get
        // call at once.
        SharedPreferences.Editor editor = prefs.edit(); editor.putBoolean(Judul, value); editor.apply();
    }

    public Boolean GetBoolean(String Judul) {
        return prefs.getBoolean(Judul, false);
    }

    // ============================================================
    public void SaveFloat(String Judul, Float value) {
        SharedPreferences.Editor editor = prefs.edit(); editor.putFloat(Judul, value); editor.apply();
    }

    public Float GetFloat(String Judul) {
        // The 0f default is the signal getBearing and adjustArrowQiblat use for a missing value.
        return prefs.getFloat(Judul, 0f);
    }

    public void fetch_GPS() {
        Log.e("TAG", "GPS is on");
        // The position is the latitude and longitude stored in AppSettings; no location is
        // requested here.
        double latt = settings.getLatt();
        double longt = settings.getLongt();

        Log.e("city lat", ":" + settings.getLatt());
        Log.e("city long", ":" + settings.getLongt());

        // The initial great-circle bearing uses the Kaaba latitude, the user latitude and the
        // longitude difference from the user to the Kaaba, all in radians.
        double latKabaHRAD = Math.toRadians(latitude_kiblat);
        double latUserHRAD = Math.toRadians(latt);
        double lonDiffHRAD = Math.toRadians(longitude_kiblat - longt);

        // For Berlin (52.520007, 13.404954) the longitude difference is 26.42 degrees, giving y
        // about 0.414 and x about -0.440, so atan2 returns about 136.7 degrees.
        double y = Math.sin(lonDiffHRAD) * Math.cos(latKabaHRAD);
        double x = Math.cos(latUserHRAD) * Math.sin(latKabaHRAD) - Math.sin(latUserHRAD) * Math.cos(latKabaHRAD) * Math.cos(lonDiffHRAD);
        // initial bearing to the Kaaba, normalized to 0..360 degrees
        float kiblat_derajat = (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);

        // The bearing is cached under "kiblat_derajat" with the city it was computed for, so later
        // launches in that city read it in getBearing instead of recomputing; adjustArrowQiblat
        // reads it on each sensor update.
        SaveFloat("kiblat_derajat", kiblat_derajat);
        // Coordinates are saved as floats, the same casts getBearing compares against, so the
        // cache matches exactly while the city is unchanged.
        SaveFloat("kiblat_lat", (float) latt);
        SaveFloat("kiblat_lng", (float) longt);
        text_atas.setText(getResources().getString(R.string.qibla_direction) + " " + kiblat_derajat + " " + getResources().getString(R.string.degree_from_north));
        arrowViewQiblat.setVisibility(View.VISIBLE);
    }

    // ==============================================================================
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up button shows any loaded interstitial, then closes the screen.
        if (id == android.R.id.home) {
            InterstitialAd mInterstitialAds = AdManager.getAd();
            Log.e("Inter Ad Status: ", " " + mInterstitialAds);
            if (mInterstitialAds != null) {
                mInterstitialAds.show(QiblaCompassActivity.this);
            }
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A null title leaves the toolbar without text, showing only the up arrow.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Restarts the screen by finishing it and relaunching the intent that started it, when there
     * is one.
     */
    private void refresh() {
        Intent intent = getIntent();
        finish();
        if (intent != null) {
            startActivity(intent);
        }
        return;
    }
    @Override
    public void onBackPressed() {
        // Back shows any loaded interstitial before the default back handling closes the activity.
        InterstitialAd mInterstitialAds = AdManager.getAd();
        Log.e("Inter Ad Status: ", " " + mInterstitialAds);
        if (mInterstitialAds != null) {
            mInterstitialAds.show(QiblaCompassActivity.this);
        }
        super.onBackPressed();
    }
}
