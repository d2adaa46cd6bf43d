/*
 * Drives the adhan settings screen. It shows a row for each system permission the adhan still
 * lacks: full-screen intents, battery optimization, notifications, drawing over other apps,
 * foreground media playback and exact alarms. Each row opens the matching request. It restores the
 * per-prayer toggles, mute flags, voices, reminder offsets and notification ringtone, and writes
 * every change back into AppSetting2, AppSettings, GeneralPrefs and the default SharedPreferences.
 * onCreate restores state before it attaches listeners. One MediaPlayer field serves the previews
 * and is released on stop, destroy and back. A dialog shifts the Hijri date by up to three days
 * and then restarts the screen. Banner and interstitial ads load once the Mobile Ads SDK is
 * initialized.
 */
package com.dorrovel.LibanonPrayerTime;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AlarmUtils;
import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AppSetting2;
import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AppSettings;
import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.Constants;
import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.Activity_PrayerTimeCalcul;
import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.AdManager;
import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.CityPrefs;
import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.DashboardActivity;
import com.dorrovel.LibanonPrayerTime.QuranMP3.controllers.SharedPreferencesManager;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.GlobalConfig;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.Utils;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sahaab.hijri.caldroid.PrefsCalendar;
import com.sahaab.hijricalendar.HijriCalendarDate;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The lint suppression covers the direct request to ignore battery optimizations that
 * requestDisableBatteryOptimization sends. The class listens to its own checkboxes through
 * onCheckedChanged. It also implements the spinner item callbacks, which only log.
 */
@SuppressLint("BatteryLife")
public class AthanSetting2 extends AppCompatActivity implements Constants , CompoundButton.OnCheckedChangeListener,
        AdapterView.OnItemSelectedListener  {
    /**
     * The container is looked up inside the ad initialization callback. loadBanner clears it
     * before adding the banner, so a second load replaces the banner instead of stacking it.
     */
    private FrameLayout adContainerView;
    private AdView adView;
    AppSettings settings;
    AppSetting2 setting2;
    /**
     * These request codes tie a launched settings screen to its branch in onActivityResult.
     * Changing one value without the matching comparison there breaks that branch silently.
     */
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 2323;
    public static int ACTION_REQUEST_BATTERY_OPTIMAZATION_CODE = 999;
    public static int ACTION_REQUEST_SCHEDULE_EXACT_ALARMREQUEST_CODE = 223;
    /**
     * Request code for the foreground media playback permission request in
     * requestForegroundServicePermission. No code shown here reads it back.
     */
    private static final int REQUEST_CODE_FOREGROUND_SERVICE = 10014; // Use any unique number
    /**
     * These checkboxes are restored from AppSetting2 in onCreate before the shared listener is
     * attached. That order stops the restore from writing prefs again or opening the reminder
     * dialogs.
     */
    CheckBox ch1, ch2, ch3, ch4, ch5, ch_friday_adan, beforeAdan, afterAdan, AscendingAdan;
    private RadioGroup athan_group,athan_group2,adanAfterBefore,adanAfterBefore2;
    private Button skip;
    CityPrefs cityPrefs;
    private RadioButton athan1,athan2,athan3,athan4,
            athan5,athan6,athan7_takbirat,athan9_fajr,athan8_f_takbirat;
    private RadioButton afassi,afassi_fajr,five_min,five_min2,ten_min,ten_min2,
            fifty_min,fifty_min2,adhan_maroc,adhan_fajr_maroc;
    /**
     * Shared by the voice previews, the ringtone previews and the lifecycle callbacks. It is set
     * to null after release, and every user checks for null before reuse.
     */
    private MediaPlayer mediaPlayer;
    private ImageButton soundFajr, soundDhur, soundAsr, soundMaghreb, soundIsha, soundFriday;
    TextView sp_city, prayerTimeCalcul,plus_one,plus_thow,plus_three,
            moin_zero,moin_one,moin_thow,moin_three;
    LinearLayout batteryGrant,lytScheduleExactAlarm,lytForgroundPermission,lytShowAlarmAdan, lytfullScreenPermission,
    lytAlarmPostNotification,notif_vib_bip;
    NotificationManager mNotificationManager;
    private static final int REQUEST_CODE_POST_NOTIFICATIONS = 2222;
    LinearLayout lytAdanPermission;
    ImageView indic1,indic2,indic3,indic4,indic5,indic6,indic7;
    /**
     * Holds the city name read from CityPrefs in onCreate. onBackPressed writes it back under the
     * "name_ville_maroc" key.
     */
    String city = null;
    /**
     * Stays 0 in this class, so each prayer key built by getPrayerKeyFromIndex uses slot 0.
     */
    int mIndex = 0;
    private String city_name="";
    private TextView hijri_txt;
    private PrefsCalendar prefsCalendar;
    private String hijday;
    private String milday;
    private TextView mRingtone;
    /**
     * Maps each ringtone's display name to its Uri. It is filled by AlarmUtils.getRingtones and
     * read by the ringtone picker.
     */
    private Map<String, Uri> mRingtonesMap;
    /**
     * The ringtone tapped last in the picker. It is only persisted when OK is pressed.
     */
    private Uri mLastSelectedRingtone = null;
    private String mLastSelectedRingtoneName = "";
    /**
     * The date parts that showDate joins into the dialog text. The Hijri parts change when an
     * offset button is tapped, while the Gregorian parts are set once in onCreate.
     */
    private String hijriDay=null;
    private String hijriMonth=null;
    private String hijriYear=null;
    private String toDayM=null;
    private String MonthM=null;
    private String yearM=null;
    private String dayofWeek=null;
    /**
     * The offset being previewed in the Hijri dialog, from -3 to 3. It is written to PrefsCalendar
     * only on OK.
     */
    private int hijriChanged = 0;
    /**
     * Kept as a field so the offset click handlers can invalidate the same inflated dialog layout.
     */
    private View dialogView;
    /**
     * Runs only on API 31 and up. If the media playback foreground permission is missing, it
     * requests that permission together with FOREGROUND_SERVICE under one code. A rationale dialog
     * comes first when the system says one should be shown, which typically follows an earlier
     * denial.
     */
    private void requestForegroundServicePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Check the permission using the correct constant
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK) != PackageManager.PERMISSION_GRANTED) {
                // Permission is denied, request the permission
                if (shouldShowRequestPermissionRationale(Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK)) {
                    // Explain to the user why the permission is needed
                    new AlertDialog.Builder(this)
                            .setTitle(getString(R.string.txt_forground_permission))
                            .setMessage(getString(R.string.forground_permission))
                            .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                                // The OK button sends the same request the no-rationale branch
                                // below sends, so both paths end in the same system prompt.
                                ActivityCompat.requestPermissions(
                                        this,
                                        new String[]{Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK,Manifest.permission.FOREGROUND_SERVICE},
                                        REQUEST_CODE_FOREGROUND_SERVICE
                                );
                            })
                            .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                                // The negative button only shows a toast. No request is made, so
                                // the row stays visible until the permission is granted some other
                                // way.
                                public void onClick(DialogInterface dialog, int id) {
                                    // Dialog dismissed
                                    Toast.makeText(AthanSetting2.this,getString(R.string.permission_not_active), Toast.LENGTH_SHORT).show();
                                }
                            })
                            .create()
                            .show();
                } else {
                    // No explanation needed, request the permission
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK,Manifest.permission.FOREGROUND_SERVICE},
                            REQUEST_CODE_FOREGROUND_SERVICE
                    );
                }
            } else {
                // Permission is already granted
                Log.e("permission forground","granted");
            }
        }
    }
    /**
     * Called from the exact-alarm row's click listener. It hands off to the startActivityForResult
     * launcher.
     */
    private void openActivityResultAlarm() {
        openActivityWithOldApi();
    }
    private void openActivityWithOldApi() {
        // The action string opens the system page that grants exact alarms. The package: Uri
        // narrows it to this app. The result comes back with
        // ACTION_REQUEST_SCHEDULE_EXACT_ALARMREQUEST_CODE.
        startActivityForResult(new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:" + getPackageName())), ACTION_REQUEST_SCHEDULE_EXACT_ALARMREQUEST_CODE);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the battery and overlay request codes are handled below. A result for the
        // exact-alarm code passes through with no effect on the rows.
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == ACTION_REQUEST_BATTERY_OPTIMAZATION_CODE){
            // The check reads the live state instead of resultCode, because the user may grant the
            // exemption and still return with a cancel result.
            if (isBatteryOptimizationDisabled(this)) {
                // Battery optimization is disabled, hide the layout
                Toast.makeText(this,getString(R.string.permission_battery_granted),Toast.LENGTH_LONG).show();
                // Hides the battery row once the exemption is granted. The outer permission
                // container keeps its current visibility.
                batteryGrant.setVisibility(View.GONE);
            }
        }
        // Check if the user granted permission
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            // Below API 23 there is no overlay permission to check, so that case gets no toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    // User did not grant the permission
                    Toast.makeText(this,getString(R.string.son_not_active),Toast.LENGTH_LONG).show();
                } else {
                    // Permission granted, handle accordingly
                    Toast.makeText(this,getString(R.string.son_is_active),Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    /**
     * Returns true before API 23, where apps cannot be exempted and no row is needed. From API 23
     * on, it asks PowerManager whether this package is on the ignore-optimizations list.
     */
    public boolean isBatteryOptimizationDisabled(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
        }

        return true; // Battery optimization is disabled by default on Pre-M devices
    }
    /**
     * Does nothing below API 23, or when the package is already exempt. Otherwise it opens the
     * system dialog that asks to exempt this package.
     */
    public void requestDisableBatteryOptimization(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            if (!powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) {
                // Battery optimization is enabled, request to disable it
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                // The package: Uri names the app the request is for. Without it the system request
                // has no target.
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The result comes back to onActivityResult, which hides the battery row if the
                // exemption was granted.
                startActivityForResult(intent,ACTION_REQUEST_BATTERY_OPTIMAZATION_CODE);
            }
        }
    }
        /**
         * RequiresApi(O) states a minimum, but the body still gates each newer permission on its
         * own SDK check.
         */
        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // setTheme has to run before setContentView so that the inflated views pick up the
            // light or dark theme.
            if(new GeneralPrefs(this).isLightTheme()){
                setTheme(R.style.LightTheme);
            }else{
                setTheme(R.style.DarkTheme);
            }
            // requestWindowFeature has to run before setContentView. Calling it afterwards throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_adan_setting);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The language values are copied into the static GlobalConfig fields before any date
            // text is built. showDate and hijriMonthArabic read GlobalConfig.local later.
            SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(this);
            GlobalConfig.local = sharedPreferencesManager.GetStringPreferences(SharedPreferencesManager._local, GlobalConfig.local);
            GlobalConfig.lang_id = sharedPreferencesManager.GetStringPreferences(SharedPreferencesManager._lang_id, GlobalConfig.lang_id);
            Utils.updateLocal(AthanSetting2.this, GlobalConfig.local, GlobalConfig.lang_id);
            Log.e("language: ",""+GlobalConfig.lang_id);
            // Starts out as a prepared player so that the later null checks and stop calls have an
            // object to act on. It is not started here.
            mediaPlayer = MediaPlayer.create(this,R.raw.athan1);
            cityPrefs = new CityPrefs(this);
            lytAdanPermission = findViewById(R.id.btty_lyt);
            batteryGrant= findViewById( R.id.lin_battery);
            lytfullScreenPermission = findViewById( R.id.lin_permission_fullscreen);
            lytScheduleExactAlarm= findViewById(R.id.lin_exact_alarm);
            lytForgroundPermission= findViewById(R.id.lin_txt_forground_permission);
            lytShowAlarmAdan = findViewById(R.id.lin_show_adan);
            lytAlarmPostNotification= findViewById(R.id.lin_post_notification);

            // Full-screen intent permission, API 34 and up. While it is missing, the explanation
            // dialog opens on each creation of the screen and the matching row is shown.
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Check if the user has granted the permission for full screen intents
                if (!mNotificationManager.canUseFullScreenIntent()) {
                    // If the user hasn't granted the permission, show a dialog asking them to grant it
                    showFullScreenPermissionRequest();
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
                // Check if the app has full screen intent permission
                if (!mNotificationManager.canUseFullScreenIntent()) {
                    // lytAdanPermission is the shared container for all the permission rows. The
                    // code here only ever sets it to VISIBLE. When nothing is missing, it keeps
                    // the visibility the layout gives it.
                    lytAdanPermission.setVisibility(View.VISIBLE);
                    lytfullScreenPermission.setVisibility(View.VISIBLE);
                }
                else{
                    Log.e("fullscreen permission","granted");
                    lytfullScreenPermission.setVisibility(View.GONE);
                }

            }else{
                lytfullScreenPermission.setVisibility(View.GONE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Shows the battery row when the package is not exempt. The row's click handler
                // calls requestDisableBatteryOptimization.
                if (!isBatteryOptimizationDisabled(this)) {
                    // Battery optimization is enabled, show the layout
                    lytAdanPermission.setVisibility(View.VISIBLE);
                    batteryGrant.setVisibility(View.VISIBLE);

                } else {
                    // Battery optimization is disabled, hide the layout
                  batteryGrant.setVisibility(View.GONE);
                }
            }else{
                batteryGrant.setVisibility(View.GONE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Requests the notification permission directly on API 33 and up. The prompt
                // appears as soon as the screen opens.
                if (ActivityCompat.checkSelfPermission(
                        AthanSetting2.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            AthanSetting2.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_POST_NOTIFICATIONS
                    );
                }
            }


            // The request above is answered asynchronously, so this check still sees the state
            // from before the prompt. The row stays visible until the activity is created again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ActivityCompat.checkSelfPermission(
                        AthanSetting2.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    lytAdanPermission.setVisibility(View.VISIBLE);
                    lytAlarmPostNotification.setVisibility(View.VISIBLE);
                } else {
                    lytAlarmPostNotification.setVisibility(View.GONE);
                }
            }
            else{
                lytAlarmPostNotification.setVisibility(View.GONE);
            }
            // Check if the app has permission to draw over other apps
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(this)) {
                lytAdanPermission.setVisibility(View.VISIBLE);
                lytShowAlarmAdan.setVisibility(View.VISIBLE);
            }else{
                lytShowAlarmAdan.setVisibility(View.GONE);
            }
            // This check has no SDK guard, unlike the other rows. Its result decides the
            // foreground-service row on every API level.
            if (ActivityCompat.checkSelfPermission(
                    AthanSetting2.this, Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK) != PackageManager.PERMISSION_GRANTED) {
                lytAdanPermission.setVisibility(View.VISIBLE);
                lytForgroundPermission.setVisibility(View.VISIBLE);
            } else {
                lytForgroundPermission.setVisibility(View.GONE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // canScheduleExactAlarms is consulted only from API 33. Lower levels hide the
                // exact-alarm row.
                AlarmManager alarmManager = getSystemService(AlarmManager.class);
                if (!alarmManager.canScheduleExactAlarms()) {
                    lytAdanPermission.setVisibility(View.VISIBLE);
                    lytScheduleExactAlarm.setVisibility(View.VISIBLE);
                }else {
                    lytScheduleExactAlarm.setVisibility(View.GONE);
                }
            } else {
                lytScheduleExactAlarm.setVisibility(View.GONE);
            }


            // Each row's listener starts the request for its own permission. The rows are shown or
            // hidden only by the checks above and in onActivityResult.
            batteryGrant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestDisableBatteryOptimization(AthanSetting2.this);
                }
            });
            lytfullScreenPermission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-checks at click time, because the permission may have been granted since
                    // the row was shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        if (!mNotificationManager.canUseFullScreenIntent()) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT);
                            // Some devices have no screen for this settings action.
                            // resolveActivity guards against starting an intent nothing can
                            // handle, and a toast shows instead.
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(intent);
                            } else {
                                Toast.makeText(AthanSetting2.this, getString(R.string.permission_not_avail), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
            lytScheduleExactAlarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openActivityResultAlarm();
                }
            });
            lytForgroundPermission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestForegroundServicePermission();
                }
            });
            // Opens the overlay explanation dialog only when the permission is still missing. A
            // tap after a grant does nothing.
            lytShowAlarmAdan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Check if the app has permission to draw over other apps
                        if (!Settings.canDrawOverlays(getBaseContext())) {
                            showCustomDialog();
                        }
                    }
                }
            });
            // Sends the same runtime request as onCreate. It is needed for users who dismissed the
            // first prompt.
            lytAlarmPostNotification.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ActivityCompat.checkSelfPermission(
                                AthanSetting2.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(
                                    AthanSetting2.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_POST_NOTIFICATIONS
                            );
                        }
                    }
                }
            });
            // Ad loading waits for the SDK initialization callback. Both the interstitial and the
            // banner are started from inside it.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // The adapter status map is only logged, one line per mediation adapter class.
                // Nothing here depends on its content.
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();

                for (String adapterClass : statusMap.keySet()) {
                    // initialisation success
                    Log.e("","inistalise adapter"+adapterClass);
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d(
                            "MyApp",
                            String.format(
                                    "Adapter name: %s, Description: %s, Latency: %d",
                                    adapterClass, status.getDescription(), status.getLatency()));
                }
                // Start loading ads here...
                new AdManager(AthanSetting2.this, "ca-app-pub-0000000000000000/0000000000").createAd();
                // The interstitial made by AdManager just above is later fetched through
                // AdManager.getAd in onBackPressed.
                adContainerView = findViewById(R.id.ad_view_container);
                // Posting defers loadBanner to the container's message queue, which runs on the UI
                // thread after the current pass.
                adContainerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });
            }
        });
            city = cityPrefs.getCityName();
            sp_city = findViewById(R.id.sp_language);
            sp_city.setText(city);
            // Opens the city chooser. The label shown here is read only in onCreate, so a new city
            // shows up when the screen is created again.
            sp_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AthanSetting2.this,ChooseCitySetting.class);
                    startActivity(intent);
                }
            });

            prayerTimeCalcul=  findViewById(R.id.prayer_time_calcul);
            prayerTimeCalcul.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AthanSetting2.this,Activity_PrayerTimeCalcul.class);
                    startActivity(intent);
                }
            });
            notif_vib_bip = findViewById(R.id.noti_vib_bip);
            notif_vib_bip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlarmNotifVibBiprCustomDialog();
                }
            });



            // AppSettings holds the per-prayer alarm keys written by setPrayerAlarmStatus.
            // AppSetting2 holds the toggles, mute flags and reminder offsets used everywhere else
            // in this screen.
            settings = AppSettings.getInstance(this);
            setting2 = new AppSetting2(this);

        ch1 = findViewById(R.id.fajr);
        ch2 = findViewById(R.id.dohr);
        ch3 = findViewById(R.id.asr);
        ch4 = findViewById(R.id.maghrib);
        ch5 = findViewById(R.id.aichaa);
        ch_friday_adan = findViewById(R.id.ad_friday);
        beforeAdan= findViewById(R.id.before_adan);
        afterAdan= findViewById(R.id.after_adan);
        AscendingAdan = findViewById(R.id.ascend_adan);
        // All of the restores below happen before the listeners are attached. A setChecked here
        // therefore does not reach onCheckedChanged.
        if(setting2.isAscendingAdan()) {
            AscendingAdan.setChecked(true);
            Log.e("Ascending Adan","active");
        }
        // The before-adhan box counts as on when any one of the three before-offsets is stored.
        // For example, a stored ten-minute flag checks it.
        if(setting2.isTenMin()||setting2.isFiveMin()||setting2.isFiftyMin()){
            Log.e("Notif Befor Adan","active");
            beforeAdan.setChecked(true);
        }if(setting2.isTenMinP()||setting2.isFiveMinP()||setting2.isFiftyMinP()){
            Log.e("Notif After Adan","active");
            afterAdan.setChecked(true);
        }

        // Each prayer checkbox mirrors its AppSetting2 flag. An unset flag leaves the box as the
        // layout defines it.
        if (setting2.isFajrSetFor()){
            Log.e("isFajrSetFor",""+setting2.isFajrSetFor());
            ch1.setChecked(true);
        }
        if (setting2.isDuhrSetFor()){
            Log.e("isDuhrSetFor",""+setting2.isDuhrSetFor());
            ch2.setChecked(true);
        }
        if (setting2.isAsrSetFor()){
            Log.e("isAsrSetFor",""+setting2.isAsrSetFor());
            ch3.setChecked(true);
        }
        if (setting2.isMaghribSetFor()){
            Log.e("isMaghribSetFor",""+setting2.isMaghribSetFor());
            ch4.setChecked(true);
        }
        if (setting2.isAishSetFor()){
            Log.e("isAishSetFor",""+setting2.isAishSetFor());
            ch5.setChecked(true);
        }
        if (setting2.isFridayAdan()){
            Log.e("isfriday duhr",""+setting2.isFridayAdan());
            ch_friday_adan.setChecked(true);
        }

        soundFajr = findViewById(R.id.sound_fajr);
        soundDhur = findViewById(R.id.sound_duhr);
        soundAsr = findViewById(R.id.sound_asr);
        soundMaghreb = findViewById(R.id.sound_maghreb);
        soundIsha = findViewById(R.id.sound_isha);
        soundFriday = findViewById(R.id.sound_friday);


        // Only the muted state changes the icon here. An unmuted prayer keeps the icon from the
        // layout.
        if (setting2.isAdanFajrMute()){
            soundFajr.setImageDrawable(getResources().getDrawable(R.drawable.sound_disabled));
        }
        if (setting2.isAdanDhurMute()){
            soundDhur.setImageDrawable(getResources().getDrawable(R.drawable.sound_disabled));
        }
        if (setting2.isAdanAsrMute()){
            soundAsr.setImageDrawable(getResources().getDrawable(R.drawable.sound_disabled));
        }
        if (setting2.isAdanMaghrebMute()){
            soundMaghreb.setImageDrawable(getResources().getDrawable(R.drawable.sound_disabled));
        }
        if (setting2.isAdanIshaMute()){
            soundIsha.setImageDrawable(getResources().getDrawable(R.drawable.sound_disabled));
        }

        if (setting2.isAdanFridayMute()){
            soundFriday.setImageDrawable(getResources().getDrawable(R.drawable.sound_disabled));
        }



        // Each sound button flips its mute flag in AppSetting2 and swaps the icon to match. The
        // pref and the icon change together, so they stay in step.
        soundFajr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setting2.isAdanFajrMute()){

                    setting2.setAdanFajrMute(false);
                    soundFajr.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.sound_enabled));
                }else {
                    setting2.setAdanFajrMute(true);
                    soundFajr.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.sound_disabled));
                }
            }
        });

        soundDhur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setting2.isAdanDhurMute()){
                    setting2.setAdanDhurMute(false);
                    soundDhur.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.sound_enabled));
                }else {
                    setting2.setAdanDhurMute(true);
                    soundDhur.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.sound_disabled));
                }
            }
        });

        soundAsr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setting2.isAdanAsrMute()){
                    setting2.setAdanAsrMute(false);
                    soundAsr.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.sound_enabled));
                }else {
                    setting2.setAdanAsrMute(true);
                    soundAsr.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.sound_disabled));
                }
            }
        });

        soundMaghreb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setting2.isAdanMaghrebMute()){
                    setting2.setAdanMaghrebMute(false);
                    soundMaghreb.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.sound_enabled));
                }else {
                    setting2.setAdanMaghrebMute(true);
                    soundMaghreb.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.sound_disabled));
                }
            }
        });

        soundIsha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setting2.isAdanIshaMute()){
                    setting2.setAdanIshaMute(false);
                    soundIsha.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.sound_enabled));
                }else {
                    setting2.setAdanIshaMute(true);
                    soundIsha.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.sound_disabled));
                }
            }
        });

        soundFriday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setting2.isAdanFridayMute()){
                    setting2.setAdanFridayMute(false);
                    soundFriday.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.sound_enabled));
                }else {
                    setting2.setAdanFridayMute(true);
                    soundFriday.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.sound_disabled));
                }
            }
        });

        // One listener serves all nine checkboxes. onCheckedChanged tells them apart by view id.
        ch1.setOnCheckedChangeListener( this);
        ch2.setOnCheckedChangeListener( this);
        ch3.setOnCheckedChangeListener( this);
        ch4.setOnCheckedChangeListener( this);
        ch5.setOnCheckedChangeListener( this);
        ch_friday_adan.setOnCheckedChangeListener( this);
        afterAdan.setOnCheckedChangeListener( this);
        beforeAdan.setOnCheckedChangeListener( this);
        AscendingAdan.setOnCheckedChangeListener( this);

        // The regular and Fajr voices sit in two separate radio groups. Each group writes its own
        // preference key.
        athan_group = findViewById(R.id.radiogroup);
        athan_group2 = findViewById(R.id.radiogroup2);
        athan1 = findViewById(R.id.son1);
        athan2 = findViewById(R.id.son2);
        athan3 = findViewById(R.id.son3);
        athan4 = findViewById(R.id.son4);
        afassi = findViewById(R.id.afassi);
        afassi_fajr = findViewById(R.id.afassi_fajr);
        adhan_maroc = findViewById(R.id.adan_maroc);
        adhan_fajr_maroc = findViewById(R.id.adan_fajr_maroc);
        athan5 = findViewById(R.id.son10);
        athan6 = findViewById(R.id.son11);
        athan7_takbirat = findViewById(R.id.son12_takbirat);
        athan8_f_takbirat = findViewById(R.id.son14fajr_takbirat);
        athan9_fajr = findViewById(R.id.son13_fajr);
            Log.e("athan name", "" + getValue_athan_name());
            Log.e("athan fajr name", "" + getValue_athan_fajr_name());

            // Restores the regular athan choice from its saved code. Codes 1, 3, 5, 7, 10, 11 and
            // 12 belong to this group. The fajr group uses 2, 4, 6, 8, 13 and 14. These codes must
            // match the ones athanchange and athanchange2 write. Before any choice the codes read
            // 1 and 2, the voices the adhan plays then.
            if (getValue_athan_name() == 1) {
                athan1.setChecked(true);
            } else if (getValue_athan_name() == 3) {
                athan3.setChecked(true);
            } else if (getValue_athan_name() == 5) {
                afassi.setChecked(true);
            }else if (getValue_athan_name() == 7) {
                adhan_maroc.setChecked(true);
            }
            else if (getValue_athan_name() == 10) {
                athan5.setChecked(true);
            } else if (getValue_athan_name() == 11) {
                athan6.setChecked(true);
            } else if (getValue_athan_name() == 12) {
                athan7_takbirat.setChecked(true);
            }
            if (getValue_athan_fajr_name() == 2) {
                athan2.setChecked(true);
            } else if (getValue_athan_fajr_name() == 4) {
                athan4.setChecked(true);
            } else if (getValue_athan_fajr_name() == 6) {
                afassi_fajr.setChecked(true);
            }
            else if (getValue_athan_fajr_name() == 8) {
                adhan_fajr_maroc.setChecked(true);
            }
            else if (getValue_athan_fajr_name() == 13) {
                athan9_fajr.setChecked(true);
            } else if (getValue_athan_fajr_name() == 14) {
                athan8_f_takbirat.setChecked(true);
            }

                // Listeners are attached after the restore above, so reopening the screen plays no
                // preview and raises no overlay dialog.
                athan_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        athanchange(group,  checkedId);
                    }
                });
            athan_group2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        athanchange2(group,  checkedId);
                    }
                });
        LinearLayout ringtone_chooser = findViewById(R.id.choose_alarm_noti);
         mRingtone = findViewById(R.id.selected_ringtone_text);
        // The ringtone chooser is wired only from API 23. Below that it is made INVISIBLE, which
        // still keeps its space in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            getRingtoneSelection();
        }else ringtone_chooser.setVisibility(View.INVISIBLE);
            prefsCalendar = new PrefsCalendar(this);
            Log.e("hijri added value",""+prefsCalendar.getHijriDateM());
            // Formatting uses the French locale so that the weekday name matches the French
            // strings in getMMonthDay. For example, a Monday formats as "lundi".
            Locale locale = new Locale("FR","FR");

            Calendar calendar = Calendar.getInstance(locale);
            Log.e("Calendar type",""+prefsCalendar.getCalendarType());
             Date currentDate = calendar.getTime();
            // Fills hijriDay, hijriMonth and hijriYear using the stored offset. This has to run
            // before hijriMonthArabic, which reads hijriMonth.
            getHijriDateToday();
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd",locale);
            SimpleDateFormat weekDayFormat = new SimpleDateFormat("EEEE",locale);
            SimpleDateFormat monthFormat = new SimpleDateFormat("MMM",locale);
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy",locale);
            // toDayM is zero-padded by the "dd" pattern. On the 7th of a month it is "07".
            toDayM = dayFormat.format(currentDate);
            String monthName = monthFormat.format(currentDate);
            yearM =  yearFormat.format(currentDate);
            String dayOfWeek = weekDayFormat.format(currentDate);

            Calendar calendar2 = Calendar.getInstance();
            int currentYear = calendar2.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so one is added. March gives 2 + 1 = 3, which
            // getMiladiMonth maps to month_mars.
            int currentMonth = calendar2.get(Calendar.MONTH) + 1;
            Log.e("Miladi Month",""+currentMonth);
            MonthM = getMiladiMonth(currentMonth);
            // The French weekday name from the formatter is turned into a localized resource
            // string. An unmatched name gives null.
            dayofWeek =   getMMonthDay(dayOfWeek);
        Log.e("HijriDay",""+hijriDay);
        Log.e("HijriMonth",""+hijriMonth);
        Log.e("HijriYear",""+hijriYear);
            hijriMonthArabic();
        Log.e("MiladiDay",""+toDayM);
        Log.e("DayOf Week",""+dayofWeek);
        Log.e("MiladiMonth",""+MonthM);
        Log.e("MiladiYear",""+yearM);
        // The Hijri offset dialog is only reachable from this row. Changing the offset restarts
        // the activity through refreshAct.
        LinearLayout hijri_calendar_change = findViewById(R.id.hijri_calendar_change);
        hijri_calendar_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomDialogHijri();
            }
        });
    }

    /**
     * Handles a change in the regular voice group. It stores the voice code, then plays a preview
     * of the chosen recording. The overlay dialog comes first, on API 29 and up, while the overlay
     * permission is missing.
     */
    private void athanchange(RadioGroup group, int checkedId) {
        // The id is read from the group. It gives the same button as the checkedId parameter.
        int id = group.getCheckedRadioButtonId();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Check if the app has permission to draw over other apps
            if (!Settings.canDrawOverlays(this)) {
                showCustomDialog();
            }
        }
        // Example: tapping son3 stores code 3, releases the previous player and plays athan3.
        // Codes must match the restore block in onCreate.
        if (id == R.id.son1) {
            setValue_athan_name(1);
            // The old player is stopped and released before a new one is created. Without this,
            // repeated taps would leave native players alive and their previews would overlap.
            if (mediaPlayer!=null){
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(this, R.raw.athan1);
            mediaPlayer.start();
        }else if (id == R.id.son3) {
            setValue_athan_name(3);
            if (mediaPlayer!=null){
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(this, R.raw.athan3);
            mediaPlayer.start();
        } else if (id == R.id.afassi) {
            setValue_athan_name(5);
            if (mediaPlayer!=null){
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(this, R.raw.afassi);
            mediaPlayer.start();
        } else if (id == R.id.adan_maroc) {
            setValue_athan_name(7);
            if (mediaPlayer!=null){
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(this,R.raw.adan_maroc);
            mediaPlayer.start(); }
            else if (id == R.id.son10) {
            setValue_athan_name(10);
            if (mediaPlayer!=null){
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(this,R.raw.adan3_son10);
            mediaPlayer.start();
        }
        else if (id == R.id.son11) {
            setValue_athan_name(11);
            if (mediaPlayer!=null){
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(this,R.raw.adan4_son11);
            mediaPlayer.start();
        }
        else if (id == R.id.son12_takbirat) {
            setValue_athan_name(12);
            if (mediaPlayer!=null){
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(this,R.raw.takbirat_son12);
            mediaPlayer.start();
        }
    }

    /**
     * Fajr counterpart of athanchange. It writes athan_fajr_name instead of athan_name, with the
     * even codes and 13 and 14.
     */
    private void athanchange2(RadioGroup group, int checkedId) {
        int id = group.getCheckedRadioButtonId();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Check if the app has permission to draw over other apps
            if (!Settings.canDrawOverlays(this)) {
                showCustomDialog();
            }
        }

        if (id == R.id.son4) {
            setValue_athan_fajr_name(4);
            if (mediaPlayer!=null){
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(this, R.raw.asbahna);
            mediaPlayer.start();
        }else if (id == R.id.son2) {
            setValue_athan_fajr_name(2);
            if (mediaPlayer!=null){
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(this, R.raw.athan2);
            mediaPlayer.start();

        }
        else if (id == R.id.afassi_fajr) {
            setValue_athan_fajr_name(6);
            if (mediaPlayer!=null){
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(this, R.raw.afassi_fajr);
            mediaPlayer.start();
        }
        else if (id == R.id.adan_fajr_maroc) {
            setValue_athan_fajr_name(8);
            if (mediaPlayer!=null){
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(this,R.raw.adan_fajr_ma);
            mediaPlayer.start(); }
        else if (id == R.id.son13_fajr) {
            setValue_athan_fajr_name(13);
            if (mediaPlayer!=null){
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(this,R.raw.adan3_f_son13);
            mediaPlayer.start();
        }
        else if (id == R.id.son14fajr_takbirat) {
            setValue_athan_fajr_name(14);
            if (mediaPlayer!=null){
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
            }
            // Code 14 plays the same takbirat recording as regular code 12, but it is saved under
            // the Fajr key.
            mediaPlayer = MediaPlayer.create(this,R.raw.takbirat_son12);
            mediaPlayer.start();
        }

    }

    /**
     * The athan code is stored in default preferences; before any choice it reads 1 (athan1),
     * and the Fajr code 2 (athan2), so the first adhan after install has a voice.
     */
    public int getValue_athan_name() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The key "athan_name" must match whatever reads the chosen voice when the adhan plays.
        // Renaming it here alone would lose the stored choice.
        return sharedPreferences.getInt("athan_name",1);
    }
    public void setValue_athan_name(int newValue) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("athan_name", newValue);
        // commit writes synchronously on the calling thread. The value is stored before the method
        // returns, and the returned boolean is not checked.
        editor.commit();
    }
    public int getValue_athan_fajr_name() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Separate key from the regular voice, so the two groups never overwrite each other.
        return sharedPreferences.getInt("athan_fajr_name",2);
    }

    public void setValue_athan_fajr_name(int newValue) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("athan_fajr_name", newValue);
        editor.commit();
    }


    /**
     * The screen is locked to portrait in onCreate. The same request is repeated here after any
     * configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Stores the city under "name_ville_maroc". onBackPressed calls this with the name read in
     * onCreate.
     */
    public void setValue_citytlapps(String newValue) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("name_ville_maroc", newValue);
        editor.commit();
    }
    /**
     * Stores an int under "firsttime_maroc". Nothing else in this class calls it.
     */
    public void setValue_firsttimetlapps(int newValue) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("firsttime_maroc", newValue);
        editor.commit();
    }
    public String getValue_villename() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Returns the string "0" when no city name has been stored.
        return sharedPreferences.getString("name_ville_maroc","0" );
    }
    /**
     * Releases the preview player before the activity goes away. Stopping first is needed only
     * while it is still playing.
     */
    @Override
    public void onDestroy() {
        if (mediaPlayer != null){
            if (mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();

    }

    /**
     * The player is also released on stop, so leaving the screen silences a preview. Setting it to
     * null lets later previews create a fresh one.
     */
    @Override
    public void onStop() {
        if (mediaPlayer != null){
            if (mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onStop();
    }

    /**
     * Back releases the player, saves the city, opens the dashboard and shows the interstitial if
     * one has loaded. It then lets the default handling finish this activity.
     */
    @Override
    public void onBackPressed() {
        if (mediaPlayer != null){
            if (mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

    setValue_citytlapps(city);
        // The dashboard is started with the "same_city" extra before this activity finishes, so
        // the user lands there instead of on whatever came before.
        appNavigation();
        // getAd can return null when no interstitial has loaded yet. In that case back goes on
        // without an ad.
        InterstitialAd ad = AdManager.getAd();
        Log.e("Inter Ad Status: "," "+ad);
        if (ad != null) {
            ad.show(this);
        }
            super.onBackPressed();
    }

    private void appNavigation() {
        // The first navigation
        Intent i = new Intent(this, DashboardActivity.class);
        // The extra is the string "true", not a boolean. The receiving screen has to read it with
        // getStringExtra.
        i.putExtra("same_city", "true");
        startActivity(i);
    }

    /**
     * Explains why full-screen intents are needed and offers to open their settings page. onCreate
     * calls it while that permission is missing on API 34 and up.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showFullScreenPermissionRequest() {

        ViewGroup viewGroup = findViewById(android.R.id.content);

        // Inflating against the content view gives the dialog layout proper layout params. Passing
        // false leaves attaching to the dialog.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog_fullscreen_permission, viewGroup, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        Button buttonNo = dialogView.findViewById(R.id.buttonNo);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The SDK and permission are checked again inside the click, because the
                // annotation above only promises API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    if (!mNotificationManager.canUseFullScreenIntent()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(AthanSetting2.this, getString(R.string.permission_not_avail), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // The dialog closes after OK whether or not a settings screen could be opened.
                alertDialog.dismiss();
            }
        });
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Toast.makeText(AthanSetting2.this, getString(R.string.permission_not_active), Toast.LENGTH_LONG).show();
            }
        });
    }




    /**
     * Dispatches by view id for every checkbox registered in onCreate. The five prayer boxes write
     * both AppSetting2 and the AppSettings alarm key. Friday and ascending write AppSetting2 only.
     * The before and after boxes open or clear their offsets.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == ch1.getId()) {
            setting2.setFajrFor(isChecked);
            Log.d("Fajr Status", " " + isChecked);
            // The index picks the prayer in getPrayerKeyFromIndex: 0 Fajr, 1 Dhuhr, 2 Asr, 3
            // Maghrib, 4 Isha.
            setPrayerAlarmStatus(0, isChecked);

        } else if (id == ch2.getId()) {
            setting2.setDuhrFor( isChecked);
            Log.d("Duhr Status", " " + isChecked);
            setPrayerAlarmStatus(1, isChecked);

        } else if (id == ch3.getId()) {
            setting2.setAsrFor( isChecked);
            Log.d("Asr Status", " " + isChecked);
            setPrayerAlarmStatus(2, isChecked);

        } else if (id == ch4.getId()) {
            setting2.setMaghribFor( isChecked);
            Log.d("Maghrib Status", " " + isChecked);
            Log.d("is checked Maghrib ", " " + setting2.isMaghribSetFor());
            setPrayerAlarmStatus(3, isChecked);

        } else if (id == ch5.getId()) {
            setting2.setAishFor( isChecked);
            Log.d("Aicha Status", " " + isChecked);
            setPrayerAlarmStatus(4, isChecked);

        }else if (id== ch_friday_adan.getId()) {
            setting2.setFridayAdan(isChecked);
            Log.d("Friday Status", " " + isChecked);
        }
        else if (id== afterAdan.getId()) {
            Log.d("Noti after adan", " " +isChecked);
            // Setting the same state again is a no-op for CompoundButton, so this line does not
            // call the listener a second time.
            afterAdan.setChecked(isChecked);
            // Checking opens the offset dialog, which saves a choice as soon as a radio button is
            // tapped. Unchecking clears all three after-adhan offsets.
            if(isChecked){
                AdanNotifAfterCustomDialog();
            }
            else{
                setting2.setFiveMinP(false);
                setting2.setTenMinP(false);
                setting2.setFiftyMinP(false);
            }
        }
        else if (id== beforeAdan.getId()) {
            Log.d("Noti before adan", " " + isChecked);
            beforeAdan.setChecked(isChecked);
            if(isChecked)
                AdanNotifBeforeCustomDialog();
            else{
                setting2.setFiveMin(false);
                setting2.setTenMin(false);
                setting2.setFiftyMin(false);
            }
        }
        else if (id== AscendingAdan.getId()) {
            setting2.setAscendingAdan(isChecked);
            Log.d("set Ascending Ad", " " + isChecked);
        }
    }
    /**
     * Opens the system overlay settings page for this package. The result returns to
     * onActivityResult, which shows a toast for either outcome. Below API 23 nothing happens.
     */
    private void RequestPermission() {
        //If the draw over permission is not available open the settings screen
        //to grant the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
        }
    }


    /**
     * Writes the prayer's alarm flag into AppSettings under the key built for slot mIndex.
     */
    private void setPrayerAlarmStatus(int currentIndex, boolean status) {
        // Get the key for the user's current prayer selection
        String key = getPrayerKeyFromIndex(currentIndex);
        // An index outside 0 to 4 gives no key, so the write is skipped.
        if (key == null)
            return;

        settings.set(key , status);

    }

    /**
     * Reads the flag through the same key. An unknown index returns false.
     */
    private boolean getPrayerAlarmStatus(int currentIndex) {
        // Get the key for the user's current prayer selection
        String key = getPrayerKeyFromIndex(currentIndex);
        if (key == null)
            return false;

        return settings.getBoolean(key);
    }

    /**
     * Turns a prayer index into its AppSettings key by passing the pattern and mIndex to
     * getKeyFor. The switch has no default branch, so any other index returns null.
     */
    private String getPrayerKeyFromIndex(int currentIndex) {
        String key = null;
        switch (currentIndex) {
            case 0:
                key = settings.getKeyFor("is_fajr_alarm_set_for_%d", mIndex);
                break;
            case 1:
                key = settings.getKeyFor("is_dhuhr_alarm_set_for_%d", mIndex);
                break;
            case 2:
                key = settings.getKeyFor("is_asr_alarm_set_for_%d", mIndex);
                break;
            case 3:
                key = settings.getKeyFor("is_maghrib_alarm_set_for_%d", mIndex);
                break;
            case 4:
                key = settings.getKeyFor("is_isha_alarm_set_for_%d", mIndex);
                break;
        }
        return key;
    }
    /**
     * Explains the overlay permission. OK calls RequestPermission and No shows a toast. It is
     * opened from the overlay row and from a voice change while the permission is missing.
     */
    private void showCustomDialog() {

        ViewGroup viewGroup = findViewById(android.R.id.content);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog_adan_permission, viewGroup, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();


        TextView textHead = dialogView.findViewById(R.id.text_head);
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        Button buttonNo = dialogView.findViewById(R.id.buttonNo);


        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RequestPermission();
                alertDialog.dismiss();
            }
        });

        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(AthanSetting2.this, getString(R.string.son_not_active), Toast.LENGTH_LONG).show();
                alertDialog.dismiss();
            }
        });
    }
    /**
     * Spinner callbacks required by the implemented interface. Selecting an item only logs the
     * current city.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent,
                               View view, int position, long id) {
        // An item is selected
        Log.e("city",""+city);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback
    }
    /**
     * Lets the user pick a before-adhan offset of five, ten or fifteen minutes. A tap is saved at
     * once, and the button only closes the dialog.
     */
    private void AdanNotifBeforeCustomDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.adan_notif_customdialog, viewGroup, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        // This replaces the setting2 field with a new instance. From here on, the listeners
        // elsewhere in the screen also go through it.
        setting2 = new AppSetting2(getBaseContext());
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();


        TextView textHead = dialogView.findViewById(R.id.text_head);
        Button buttonNo = dialogView.findViewById(R.id.buttonNo);
        adanAfterBefore = dialogView.findViewById(R.id.group_adan_before_after);
        five_min = dialogView.findViewById(R.id.five_min);
        ten_min = dialogView.findViewById(R.id.ten_min);
        fifty_min = dialogView.findViewById(R.id.fifty_min);

        // The stored offset is checked before the listener is attached, so the restore does not
        // rewrite the flags.
        if (setting2.isFiveMin()){
            five_min.setChecked(true);
        }
        if (setting2.isTenMin()){
            ten_min.setChecked(true);
        }
        if (setting2.isFiftyMin()){
            fifty_min.setChecked(true);
        }

        // The group listener passes every change to notifAdanBeforAfter. That method keeps at most
        // one of the three offsets set.
        adanAfterBefore
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        notifAdanBeforAfter(group, checkedId);
                    }
                });

        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * After-adhan counterpart. Its layout reuses the same radio ids, and the results go to
     * notifAdanBeforAfter2.
     */
    private void AdanNotifAfterCustomDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.adan_notif_customdialog2, viewGroup, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        setting2 = new AppSetting2(getBaseContext());
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();


        TextView textHead = dialogView.findViewById(R.id.text_head);
        Button buttonNo = dialogView.findViewById(R.id.buttonNo);
        // The P fields get their own references, so the before-dialog views are not overwritten.
        adanAfterBefore2 = dialogView.findViewById(R.id.group_adan_before_after);
        five_min2 = dialogView.findViewById(R.id.five_min);
        ten_min2 = dialogView.findViewById(R.id.ten_min);
        fifty_min2 = dialogView.findViewById(R.id.fifty_min);

        if (setting2.isFiveMinP()){
            five_min2.setChecked(true);
        }
        if (setting2.isTenMinP()){
            ten_min2.setChecked(true);
        }
        if (setting2.isFiftyMinP()){
            fifty_min2.setChecked(true);
        }

        adanAfterBefore2
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        notifAdanBeforAfter2(group, checkedId);
                    }
                });

        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Sets exactly one before-offset flag and clears the other two. Example: picking ten_min gives
     * five false, ten true, fifteen false.
     */
    private void notifAdanBeforAfter(RadioGroup group, int checkedId) {
        int id = group.getCheckedRadioButtonId();
        if (id == R.id.five_min) {
            setting2.setFiveMin(true);
            setting2.setTenMin(false);
            setting2.setFiftyMin(false);
        } else if (id == R.id.ten_min) {
            setting2.setFiveMin(false);
            setting2.setTenMin(true);
            setting2.setFiftyMin(false);
        } else if (id == R.id.fifty_min) {
            setting2.setFiveMin(false);
            setting2.setTenMin(false);
            setting2.setFiftyMin(true);
        }
    }

    /**
     * Same one-hot rule for the after-adhan flags. It compares against the same R.id values
     * because both dialog layouts share the ids.
     */
    private void notifAdanBeforAfter2(RadioGroup group, int checkedId) {
        int id = group.getCheckedRadioButtonId();
        if (id == R.id.five_min) {
            setting2.setFiveMinP(true);
            setting2.setTenMinP(false);
            setting2.setFiftyMinP(false);
        } else if (id == R.id.ten_min) {
            setting2.setFiveMinP(false);
            setting2.setTenMinP(true);
            setting2.setFiftyMinP(false);
        } else if (id == R.id.fifty_min) {
            setting2.setFiveMinP(false);
            setting2.setTenMinP(false);
            setting2.setFiftyMinP(true);
        }
    }
    /**
     * Dialog for choosing vibrate plus sound, sound only, or vibrate only, kept in GeneralPrefs.
     * Each choice sets exactly one of the three flags to true.
     */
    private void AlarmNotifVibBiprCustomDialog() {
        // The three GeneralPrefs flags are restored into the radio buttons before the listener is
        // attached, so opening the dialog writes nothing.
        ViewGroup viewGroup = findViewById(android.R.id.content);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.alarm_notif_customdialog, viewGroup, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        GeneralPrefs generalPrefs = new GeneralPrefs(getBaseContext());
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        TextView textHead = dialogView.findViewById(R.id.text_head);
        Button buttonNo = dialogView.findViewById(R.id.buttonNo);
        RadioGroup alarm_group = dialogView.findViewById(R.id.group_alarm_vibr_bip);
        RadioButton vibr_bip = dialogView.findViewById(R.id.vib_bip_notif);
        RadioButton just_bip = dialogView.findViewById(R.id.bip_noti);
        RadioButton just_vibr = dialogView.findViewById(R.id.vib_notif);

        if (generalPrefs.isVibratorSound()){
            vibr_bip.setChecked(true);
        }
        if (generalPrefs.isJustSound()){
            just_bip.setChecked(true);
        }
        if (generalPrefs.isJustVibrator()){
            just_vibr.setChecked(true);
        }

        alarm_group
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        int id = group.getCheckedRadioButtonId();
                        if (id == R.id.vib_bip_notif) {
                            // Checking the button that is already checked is a no-op. The prefs
                            // below are the real effect of the tap.
                            vibr_bip.setChecked(true);
                            generalPrefs.setVibratorSound(true);
                            generalPrefs.setJustSound(false);
                            generalPrefs.setJustVibror(false);
                        } else if (id == R.id.bip_noti) {
                            just_bip.setChecked(true);
                            generalPrefs.setVibratorSound(false);
                            generalPrefs.setJustSound(true);
                            generalPrefs.setJustVibror(false);
                        } else if (id == R.id.vib_notif) {
                            just_vibr.setChecked(true);
                            generalPrefs.setVibratorSound(false);
                            generalPrefs.setJustSound(false);
                            generalPrefs.setJustVibror(true);
                        }

                    }
                });



        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }
    /**
     * Loads the available ringtones, shows the saved ringtone name on the label, and makes the
     * label open a picker. The picker previews a tone on tap and saves it only on OK.
     */
    private void getRingtoneSelection() {
        mRingtonesMap = AlarmUtils.getRingtones(this);

        // The saved name is passed as a format argument to the enable_notif_bip string, after two
        // spaces.
        mRingtone.setText(getString(R.string.enable_notif_bip,"  " + setting2.getRingtoneSelectName()));

        mRingtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list order comes from the map's key set. Item indexes in the picker refer to
                // this list, so the click handlers read from the same list.
                final List<String> ringtones = new ArrayList<String>(mRingtonesMap.keySet());
                String previousRingtone = setting2.getRingtoneSelectUri();

                // Finds the saved Uri in the list so the picker can preselect it. The comparison
                // ignores case. It stays -1 when the saved Uri is missing from the current
                // ringtones.
                int index = -1;
                for (int i = 0; i < ringtones.size(); i++) {
                    String key = ringtones.get(i);

                    Uri ringtoneUri = mRingtonesMap.get(key);
                    String uriString = ringtoneUri.toString();

                    if (uriString.equalsIgnoreCase(previousRingtone)) {
                        index = i;
                        break;
                    }
                }

                AlarmUtils.getRingtonesDialog(AthanSetting2.this, ringtones, index,
                        // handle the item click events
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                // Remembers the tapped ringtone but does not save it yet. OK is
                                // what stores it in AppSetting2.
                                String selectedKey = ringtones.get(item);

                                mLastSelectedRingtoneName = selectedKey;
                                mLastSelectedRingtone = mRingtonesMap.get(selectedKey);

                                try {
                                    // The player may be null after onStop, a release or an earlier
                                    // OK. A fresh one is made in that case.
                                    if (mediaPlayer == null) {
                                        mediaPlayer = new MediaPlayer();
                                    } else {
                                        // stop and reset return an existing player to the idle
                                        // state. setDataSource fails on a player that still holds
                                        // a source.
                                        mediaPlayer.stop();
                                        mediaPlayer.reset();
                                    }
                                    mediaPlayer.setDataSource(AthanSetting2.this, mLastSelectedRingtone);
                                    // The stream type is set before prepare so that the preview
                                    // plays on the notification stream.
                                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                                    mediaPlayer.setLooping(false);
                                    // prepare is synchronous. If the Uri cannot be read, the
                                    // IOException is swallowed and no preview plays.
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } catch (IOException ignored) {
                                }
                            }
                        },
                        // handles the OK button click event
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                // The preview stops before the choice is saved, so the sound does
                                // not carry over past the dialog.
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                                // The name is written as the picker last left it. The Uri is
                                // written only when a ringtone was actually tapped, so an OK
                                // without a tap keeps the stored Uri.
                                setting2.setRingtoneSelectName(mLastSelectedRingtoneName);

                                if (mLastSelectedRingtone != null) {
                                    setting2.setRingtoneSelectUri(mLastSelectedRingtone.toString());
                                }
                                Log.e("ringtone uri",""+setting2.getRingtoneSelectUri());

                                // The label is rebuilt from the stored name, so it shows what was
                                // actually saved.
                                mRingtone.setText(getString(R.string.enable_notif_bip,"  " + setting2.getRingtoneSelectName()));

                                dialog.dismiss();
                            }
                        },
                        // handles the Cancel button click event
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                // Cancel drops the preview player. Nothing is saved, so the
                                // previous ringtone stays in effect.
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }

                                dialog.dismiss();
                            }
                        });
            }
        });

    }
    /**
     * Previews Hijri offsets from -3 to 3 days and stores the chosen one on OK. Each offset button
     * updates the highlight and recomputes the Hijri parts for today, then rewrites the date text.
     */
    private void showCustomDialogHijri() {

        ViewGroup viewGroup = findViewById(android.R.id.content);

        // Assigned to the field so the offset handlers below can invalidate this layout.
        dialogView = LayoutInflater.from(this).inflate(R.layout.hijri_date_popup, viewGroup, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();


        TextView textHead = dialogView.findViewById(R.id.text_head);
        // hijri_txt is rebound to the new dialog on each opening, so showDate writes into the
        // visible dialog.
        hijri_txt = dialogView.findViewById(R.id.hijri_txt);
        // A preview left by a dialog closed with No starts again from the stored offset.
        hijriChanged = prefsCalendar.getHijriDateM();
        // Recomputes the Hijri parts with the stored offset, matching the hijriChanged value set
        // just before.
        getHijriDateToday();
        hijriMonthArabic();
        showDate();
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        Button buttonNo = dialogView.findViewById(R.id.buttonNo);
        moin_three = dialogView.findViewById(R.id.moins_three);
        moin_thow= dialogView.findViewById(R.id.moins_thwo);
        moin_one = dialogView.findViewById(R.id.moins_one);
        moin_zero = dialogView.findViewById(R.id.moins_zero);
        plus_one= dialogView.findViewById(R.id.plus_one);
        plus_thow = dialogView.findViewById(R.id.plus_thow);
        plus_three = dialogView.findViewById(R.id.plus_three);

        // indic1 to indic7 mark offsets -3 to +3 in order. For example, offset 0 lights indic4.
        indic1= dialogView.findViewById(R.id.indic1);
        indic2= dialogView.findViewById(R.id.indic2);
        indic3= dialogView.findViewById(R.id.indic3);
        indic4= dialogView.findViewById(R.id.indic4);
        indic5= dialogView.findViewById(R.id.indic5);
        indic6= dialogView.findViewById(R.id.indic6);
        indic7= dialogView.findViewById(R.id.indic7);

        // A stored offset outside -3 to 3 matches no branch, and no button starts highlighted.
        if(prefsCalendar.getHijriDateM() == -3){
            setHijriDateMinus3();
        } else if (prefsCalendar.getHijriDateM() == -2) {
            setHijriDateMinus2();
        } else if (prefsCalendar.getHijriDateM() == -1) {
            setHijriDateMinus1();
        } else if (prefsCalendar.getHijriDateM() == 0) {
            setHijriDate0();
        } else if (prefsCalendar.getHijriDateM() == 1) {
            setHijriDatePlus1();
        } else if (prefsCalendar.getHijriDateM() == 2) {
            setHijriDatePlus2();
        } else if (prefsCalendar.getHijriDateM() == 3) {
            setHijriDatePlus3();

        }

        // Each offset button sets hijriChanged and updates the highlight. It then recomputes the
        // Hijri day, month and year for today shifted by that many days, localizes the month and
        // redraws the text.
        moin_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hijriChanged= -3;
                setHijriDateMinus3();
                // A fresh Calendar gives the current date at the moment of the tap, and the offset
                // is applied by HijriCalendarDate.
                Calendar calendar = Calendar.getInstance();
                hijriDay = HijriCalendarDate.getSimpleDateDay(calendar,hijriChanged);
                hijriMonth= HijriCalendarDate.getSimpleDateMonth(calendar,hijriChanged);
                hijriYear= HijriCalendarDate.getSimpleDateYear(calendar,hijriChanged);
                hijriMonthArabic();
                // showDate sets new text on hijri_txt, which already triggers a redraw. The
                // invalidate call is harmless alongside it.
                dialogView.invalidate();
                showDate();
            }
        });
        moin_thow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hijriChanged= -2;
                setHijriDateMinus2();

                Calendar calendar = Calendar.getInstance();
                hijriDay = HijriCalendarDate.getSimpleDateDay(calendar,hijriChanged);
                hijriMonth= HijriCalendarDate.getSimpleDateMonth(calendar,hijriChanged);
                hijriYear= HijriCalendarDate.getSimpleDateYear(calendar,hijriChanged);
                hijriMonthArabic();
                dialogView.invalidate();
                showDate();
            }
        });
        moin_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hijriChanged= -1;
                setHijriDateMinus1();
                Calendar calendar = Calendar.getInstance();
                hijriDay = HijriCalendarDate.getSimpleDateDay(calendar,hijriChanged);
                hijriMonth= HijriCalendarDate.getSimpleDateMonth(calendar,hijriChanged);
                hijriYear= HijriCalendarDate.getSimpleDateYear(calendar,hijriChanged);
                hijriMonthArabic();
                dialogView.invalidate();
                showDate();
            }
        });
        moin_zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hijriChanged= 0;
                setHijriDate0();
                Calendar calendar = Calendar.getInstance();
                hijriDay = HijriCalendarDate.getSimpleDateDay(calendar,hijriChanged);
                hijriMonth= HijriCalendarDate.getSimpleDateMonth(calendar,hijriChanged);
                hijriYear= HijriCalendarDate.getSimpleDateYear(calendar,hijriChanged);
                hijriMonthArabic();
                dialogView.invalidate();
                showDate();
            }
        });
        // Example: plus_one sets hijriChanged to 1, lights indic5 and asks HijriCalendarDate for
        // today plus one day.
        plus_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hijriChanged= 1;
                setHijriDatePlus1();
                Calendar calendar = Calendar.getInstance();
                hijriDay = HijriCalendarDate.getSimpleDateDay(calendar,hijriChanged);
                hijriMonth= HijriCalendarDate.getSimpleDateMonth(calendar,hijriChanged);
                hijriYear= HijriCalendarDate.getSimpleDateYear(calendar,hijriChanged);
                hijriMonthArabic();
                dialogView.invalidate();
                showDate();
            }
        });
        plus_thow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hijriChanged= 2;
                setHijriDatePlus2();
                Calendar calendar = Calendar.getInstance();
                hijriDay = HijriCalendarDate.getSimpleDateDay(calendar,hijriChanged);
                hijriMonth= HijriCalendarDate.getSimpleDateMonth(calendar,hijriChanged);
                hijriYear= HijriCalendarDate.getSimpleDateYear(calendar,hijriChanged);
                hijriMonthArabic();
                dialogView.invalidate();
                showDate();
            }
        });
        plus_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hijriChanged= 3;
                setHijriDatePlus3();
                Calendar calendar = Calendar.getInstance();
                hijriDay = HijriCalendarDate.getSimpleDateDay(calendar,hijriChanged);
                hijriMonth= HijriCalendarDate.getSimpleDateMonth(calendar,hijriChanged);
                hijriYear= HijriCalendarDate.getSimpleDateYear(calendar,hijriChanged);
                hijriMonthArabic();
                dialogView.invalidate();
                showDate();
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hijriChanged starts from the stored offset at each opening, so OK without
                // tapping an offset keeps it. The activity is then restarted so every date on
                // screen is rebuilt with the new offset.
                prefsCalendar.setHijriDateM(hijriChanged);
                refreshAct();
                alertDialog.dismiss();
            }
        });

        // No closes the dialog without touching PrefsCalendar. The next opening starts again from
        // the stored offset.
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }
    /**
     * Starts a new instance of this same screen, so every date and setting is rebuilt from the
     * stored prefs. finish removes the old instance from the back stack.
     */
    private void refreshAct(){
        Intent refresh= new Intent(this,getClass());
        startActivity(refresh);
        finish();
    }

    /**
     * Highlights offset -3. indic1 is shown, moin_three gets the selected circle with white text,
     * and the other six are reset to plain circles with black text.
     */
    private void setHijriDateMinus3() {
        indic7.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic6.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic5.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic4.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic3.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic2.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic1.setBackground(getResources().getDrawable(R.drawable.ic_indic_name));

        moin_three.setBackground(getResources().getDrawable(R.drawable.circle_selected));
        moin_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_one.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_zero.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_one.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_three.setBackground(getResources().getDrawable(R.drawable.circle));

        moin_three.setTextColor(getResources().getColor(R.color.white));
        moin_thow.setTextColor(getResources().getColor(R.color.black));
        moin_one.setTextColor(getResources().getColor(R.color.black));
        moin_zero.setTextColor(getResources().getColor(R.color.black));
        plus_one.setTextColor(getResources().getColor(R.color.black));
        plus_thow.setTextColor(getResources().getColor(R.color.black));
        plus_three.setTextColor(getResources().getColor(R.color.black));
    }
    /**
     * Highlights offset -2 with indic2 and moin_thow, resetting the rest.
     */
    private void setHijriDateMinus2() {
        indic7.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic6.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic5.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic4.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic3.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic2.setBackground(getResources().getDrawable(R.drawable.ic_indic_name));
        indic1.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));

        moin_three.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_thow.setBackground(getResources().getDrawable(R.drawable.circle_selected));
        moin_one.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_zero.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_one.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_three.setBackground(getResources().getDrawable(R.drawable.circle));

        moin_three.setTextColor(getResources().getColor(R.color.black));
        moin_thow.setTextColor(getResources().getColor(R.color.white));
        moin_one.setTextColor(getResources().getColor(R.color.black));
        moin_zero.setTextColor(getResources().getColor(R.color.black));
        plus_one.setTextColor(getResources().getColor(R.color.black));
        plus_thow.setTextColor(getResources().getColor(R.color.black));
        plus_three.setTextColor(getResources().getColor(R.color.black));
    }
    /**
     * Highlights offset -1 with indic3 and moin_one, resetting the rest.
     */
    private void setHijriDateMinus1(){
        indic7.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic6.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic5.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic4.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic3.setBackground(getResources().getDrawable(R.drawable.ic_indic_name));
        indic2.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic1.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));

        moin_three.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_one.setBackground(getResources().getDrawable(R.drawable.circle_selected));
        moin_zero.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_one.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_three.setBackground(getResources().getDrawable(R.drawable.circle));

        moin_three.setTextColor(getResources().getColor(R.color.black));
        moin_thow.setTextColor(getResources().getColor(R.color.black));
        moin_one.setTextColor(getResources().getColor(R.color.white));
        moin_zero.setTextColor(getResources().getColor(R.color.black));
        plus_one.setTextColor(getResources().getColor(R.color.black));
        plus_thow.setTextColor(getResources().getColor(R.color.black));
        plus_three.setTextColor(getResources().getColor(R.color.black));
    }
    /**
     * Highlights offset 0 with indic4 and moin_zero, resetting the rest.
     */
    private void setHijriDate0(){
        indic7.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic6.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic5.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic4.setBackground(getResources().getDrawable(R.drawable.ic_indic_name));
        indic3.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic2.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic1.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));

        moin_three.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_one.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_zero.setBackground(getResources().getDrawable(R.drawable.circle_selected));
        plus_one.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_three.setBackground(getResources().getDrawable(R.drawable.circle));


        moin_three.setTextColor(getResources().getColor(R.color.black));
        moin_thow.setTextColor(getResources().getColor(R.color.black));
        moin_one.setTextColor(getResources().getColor(R.color.black));
        moin_zero.setTextColor(getResources().getColor(R.color.white));

        plus_one.setTextColor(getResources().getColor(R.color.black));
        plus_thow.setTextColor(getResources().getColor(R.color.black));
        plus_three.setTextColor(getResources().getColor(R.color.black));
    }
    /**
     * Highlights offset +1 with indic5 and plus_one, resetting the rest.
     */
    private void setHijriDatePlus1() {
        indic7.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic6.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic5.setBackground(getResources().getDrawable(R.drawable.ic_indic_name));
        indic4.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic3.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic2.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic1.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));

        moin_three.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_one.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_zero.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_one.setBackground(getResources().getDrawable(R.drawable.circle_selected));
        plus_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_three.setBackground(getResources().getDrawable(R.drawable.circle));

        moin_three.setTextColor(getResources().getColor(R.color.black));
        moin_thow.setTextColor(getResources().getColor(R.color.black));
        moin_one.setTextColor(getResources().getColor(R.color.black));
        moin_zero.setTextColor(getResources().getColor(R.color.black));

        plus_one.setTextColor(getResources().getColor(R.color.white));
        plus_thow.setTextColor(getResources().getColor(R.color.black));
        plus_three.setTextColor(getResources().getColor(R.color.black));
    }
    /**
     * Highlights offset +2 with indic6 and plus_thow. This one sets background and text color per
     * button in turn, with the same end result as the others.
     */
    private void setHijriDatePlus2() {
        indic7.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic6.setBackground(getResources().getDrawable(R.drawable.ic_indic_name));
        indic5.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic4.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic3.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic2.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic1.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));

        moin_three.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_three.setTextColor(getResources().getColor(R.color.black));
        moin_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_thow.setTextColor(getResources().getColor(R.color.black));
        moin_one.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_one.setTextColor(getResources().getColor(R.color.black));
        moin_zero.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_zero.setTextColor(getResources().getColor(R.color.black));
        plus_one.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_one.setTextColor(getResources().getColor(R.color.black));
        plus_thow.setBackground(getResources().getDrawable(R.drawable.circle_selected));
        plus_thow.setTextColor(getResources().getColor(R.color.white));
        plus_three.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_three.setTextColor(getResources().getColor(R.color.black));
    }
    /**
     * Highlights offset +3 with indic7 and plus_three, resetting the rest.
     */
    private void setHijriDatePlus3() {
        indic7.setBackground(getResources().getDrawable(R.drawable.ic_indic_name));
        indic6.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic5.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic4.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic3.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic2.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic1.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));

        moin_three.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_one.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_zero.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_one.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_three.setBackground(getResources().getDrawable(R.drawable.circle_selected));

        moin_three.setTextColor(getResources().getColor(R.color.black));
        moin_thow.setTextColor(getResources().getColor(R.color.black));
        moin_one.setTextColor(getResources().getColor(R.color.black));
        moin_zero.setTextColor(getResources().getColor(R.color.black));
        plus_one.setTextColor(getResources().getColor(R.color.black));
        plus_thow.setTextColor(getResources().getColor(R.color.black));
        plus_three.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * When the app language is Arabic, it replaces the transliterated month name from
     * HijriCalendarDate with its Arabic spelling, in place in hijriMonth. Names that do not match
     * any branch, and every name in other languages, are left unchanged.
     */
    private void hijriMonthArabic() {
        // Reads the static locale loaded in onCreate. It has to run after that load to see the
        // user's language.
        if (GlobalConfig.local.equalsIgnoreCase("ar")){
            if (hijriMonth.equalsIgnoreCase("Muharram")){
                hijriMonth="مُحَرَّم";
            }else if(hijriMonth.equalsIgnoreCase("Safar")) {
                hijriMonth = "صَفَر";
            }else if(hijriMonth.equalsIgnoreCase("Rabi Awwal")) {
                hijriMonth = "رَبِيعُ الأَوَّل";
            }else if(hijriMonth.equalsIgnoreCase("Rabi Akhir")) {
                hijriMonth = "رَبِيعُ الثَّانِي";
            }else if(hijriMonth.equalsIgnoreCase("Jumadal Ula")) {
                hijriMonth = "جَمَادِي الأَوَّل";
            }else if(hijriMonth.equalsIgnoreCase("Jumadal Akhira")) {
                hijriMonth = "جَمَادِي الثَّانِي";
            }else if(hijriMonth.equalsIgnoreCase("Rajab")) {
                hijriMonth = "رَجَب";
            }else if(hijriMonth.equalsIgnoreCase("Shaaban")) {
                hijriMonth = "شَعْبَان";
            }
            else if(hijriMonth.equalsIgnoreCase("Ramadhan")) {
                hijriMonth = "رَمَضَان";
            }
            else if(hijriMonth.equalsIgnoreCase("Shawwal")) {
                hijriMonth = "شَوَّال";
            }
            else if(hijriMonth.equalsIgnoreCase("Dhulqaada")) {
                hijriMonth = "ذُوالْقَعْدَة";
            }
            else if(hijriMonth.equalsIgnoreCase("Dhulhijja")) {
                hijriMonth = "ذُوالْحِجَّة";
            }
        }

    }
    /**
     * Turns a month number from 1 to 12 into its localized string resource. Each check is
     * independent, and any other number returns null.
     */
    private String getMiladiMonth (int currentMonth) {
        String month = null;
        if (currentMonth == 1){
            month = getString(R.string.month_janvier);
        }
        if (currentMonth == 2){
            month = getString(R.string.month_fevrier);
        }
        if (currentMonth == 3){
            month = getString(R.string.month_mars);
        }
        if (currentMonth == 4){
            month = getString(R.string.month_avril);
        }
        if (currentMonth == 5){
            month = getString(R.string.month_may);

        }
        if (currentMonth == 6){
            month = getString(R.string.month_juin);

        }
        if (currentMonth == 7){
            month = getString(R.string.month_juillet);

        }
        if (currentMonth == 8){
            month = getString(R.string.month_august);

        }
        if (currentMonth == 9){
            month = getString(R.string.month_septembre);
        }
        if (currentMonth == 10){
            month = getString(R.string.month_octobre);
        }
        if (currentMonth == 11){
            month = getString(R.string.month_novemmbre);
        }
        if (currentMonth == 12){
            month = getString(R.string.month_decembre);
        }
        return month;
    }

    /**
     * Computes today's Hijri day, month and year with the offset stored in PrefsCalendar. The
     * results go into the shared fields that showDate reads.
     */
    private void getHijriDateToday() {
        Calendar calendar = Calendar.getInstance();
        hijriDay = HijriCalendarDate.getSimpleDateDay(calendar,prefsCalendar.getHijriDateM());
        hijriMonth= HijriCalendarDate.getSimpleDateMonth(calendar,prefsCalendar.getHijriDateM());
        hijriYear= HijriCalendarDate.getSimpleDateYear(calendar,prefsCalendar.getHijriDateM());
        Log.e("HijriMonth",""+hijriMonth);
    }

    /**
     * Both branches build the same text: weekday, day, Gregorian month and year, a slash, then
     * Hijri day, month and year. Example: with toDayM "07" and hijriDay "12", the text reads "...
     * 07 ... / 12 ...".
     */
    private void showDate() {
        if (GlobalConfig.local.equalsIgnoreCase("ar")) {
                milday =dayofWeek+" " + toDayM + " " + MonthM + " " + yearM + " ";
                hijday = hijriDay + " " + hijriMonth + " " + hijriYear  + " ";
                hijri_txt.setText(milday + " / " + hijday);
        } else {
                milday =dayofWeek+" " + toDayM + " " + MonthM  + " " + yearM + " ";
                hijday = hijriDay + " " + hijriMonth + " " + hijriYear  + " ";
                hijri_txt.setText(milday + " / " + hijday);

        }
    }
    /**
     * Maps a French month fragment to a localized month string. The checks are independent
     * substring tests, so the last match wins, and no match returns null.
     */
    private String getMMonth (String currentMonth) {
        Log.e("Month befor",""+currentMonth);
        String month = null;
        if (currentMonth.contains("jan")){
            month = getString(R.string.month_janvier);
        }
        if (currentMonth.contains("fev")){
            month = getString(R.string.month_fevrier);
        }
        if (currentMonth.contains("mar")){
            month = getString(R.string.month_mars);

        }
        if (currentMonth.contains("avr")){
            month = getString(R.string.month_avril);

        }
        if (currentMonth.contains("mai")){
            month = getString(R.string.month_may);

        }
        if (currentMonth.contains("juin")){
            month = getString(R.string.month_juin);
        }
        if (currentMonth.contains("juillet")){
            month = getString(R.string.month_juillet);
        }
        if (currentMonth.contains("aûg")){
            month = getString(R.string.month_august);
        }
        if (currentMonth.contains("sep")){
            month = getString(R.string.month_septembre);

        }
        if (currentMonth.contains("oct")){
            month = getString(R.string.month_octobre);
        }
        if (currentMonth.contains("nov")){
            month = getString(R.string.month_novemmbre);
        }
        if (currentMonth.contains("dec")){
            month = getString(R.string.month_decembre);
        }
        return month;
    }
    /**
     * Maps the lowercase French weekday name produced by the FR-locale formatter to a localized
     * day string. No match returns null.
     */
    private String getMMonthDay (String currentDay) {
        String day = null;
        if (currentDay.contains("lundi")){
            day=getString(R.string.day_lundi);
        }
        if (currentDay.contains("mardi")){
            day=getString(R.string.day_mardi);
        }
        if (currentDay.contains("mercredi")){
            day=getString(R.string.day_mercredi);

        }
        if (currentDay.contains("jeudi")){
            day=getString(R.string.day_jeudi);

        }
        if (currentDay.contains("vendredi")){
            day=getString(R.string.day_vendredi);

        }
        if (currentDay.contains("samedi")){
            day=getString(R.string.day_samdi);
        }
        if (currentDay.contains("dimanche")){
            day=getString(R.string.day_dimanche);
        }
        return day;
    }

    /**
     * Like hijriMonthArabic, but it returns the result instead of changing the field. With Arabic
     * as the language, an unrecognized name returns null. With any other language, the input comes
     * back as it was.
     */
    private String gethijriMonthArabic(String hijriMonth) {
        if (GlobalConfig.local.equalsIgnoreCase("ar")){
            if (hijriMonth.equalsIgnoreCase("Muharram")){
                hijriMonth="مُحَرَّم";
            }else if(hijriMonth.equalsIgnoreCase("Safar")) {
                hijriMonth = "صَفَر";
            }else if(hijriMonth.equalsIgnoreCase("Rabi Awwal")) {
                hijriMonth = "رَبِيعُ الأَوَّل";
            }else if(hijriMonth.equalsIgnoreCase("Rabi Akhir")) {
                hijriMonth = "رَبِيعُ الثَّانِي";
            }else if(hijriMonth.equalsIgnoreCase("Jumadal Ula")) {
                hijriMonth = "جَمَادِي الأَوَّل";
            }else if(hijriMonth.equalsIgnoreCase("Jumadal Akhira")) {
                hijriMonth = "جَمَادِي الثَّانِي";
            }else if(hijriMonth.equalsIgnoreCase("Rajab")) {
                hijriMonth = "رَجَب";
            }else if(hijriMonth.equalsIgnoreCase("Shaaban")) {
                hijriMonth = "شَعْبَان";
            }
            else if(hijriMonth.equalsIgnoreCase("Ramadhan")) {
                hijriMonth = "رَمَضَان";
            }
            else if(hijriMonth.equalsIgnoreCase("Shawwal")) {
                hijriMonth = "شَوَّال";
            }
            else if(hijriMonth.equalsIgnoreCase("Dhulqaada")) {
                hijriMonth = "ذُوالْقَعْدَة";
            }
            else if(hijriMonth.equalsIgnoreCase("Dhulhijja")) {
                hijriMonth = "ذُوالْحِجَّة";
            }
            else {
                hijriMonth = null;
            }
        }

        return hijriMonth;
    }

    /**
     * Builds an adaptive anchored banner sized to the screen width and puts it in the container,
     * replacing any earlier banner. It then starts the load in the background.
     */
    private void loadBanner() {
        adView = new AdView(getBaseContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        Bundle extras = new Bundle();
        // The extras bundle goes to the AdMob adapter and asks for a collapsible banner anchored
        // at the bottom.
        extras.putString("collapsible", "bottom");

       com.google.android.gms.ads.AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        adView.loadAd(adRequest);
    }
    /**
     * The adaptive size needs a width in density-independent pixels, which is the screen width in
     * pixels divided by the density.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Example: 1080 pixels at density 2.75 gives 392.7, which the cast truncates to 392 dp.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
