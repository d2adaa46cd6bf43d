/*
 * Builds a portrait settings screen that sends the user to other settings activities, picks the
 * app language, shifts the shown Hijri date by an offset from -3 to +3, and chooses fasting
 * reminders for three groups of days. onCreate applies the stored theme before inflating the
 * layout, builds the Gregorian and Hijri date strings from the stored offset, reschedules alarms,
 * and wires a click handler to each row. The Hijri dialog holds the pending offset in hijriChanged
 * and writes it to PrefsCalendar only when OK is pressed. The fasting dialogs instead write each
 * checkbox change straight to their prefs object. Several actions restart the screen through
 * refreshAct, so onCreate rebuilds every view from the stored values.
 */
package com.dorrovel.LibanonPrayerTime;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AppSetting2;
import com.dorrovel.LibanonPrayerTime.CalendarS.CaldroidSampleCustomFragment;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.MatinDhikrAlarmReceiver;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.MisbahaAlarmReceiver;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.MisbahaPrefs;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.NawmDhikrAlarmReceiver;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.NawmPrefs;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.SetMatinDikrNotification;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.SetMisbahaNotification;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.SetNawmDikrNotification;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.SetSoirDikrNotification;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.SoirDhikrAlarmReceiver;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.SoirPrefs;
import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.AdManager;
import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.DashboardActivity;
import com.dorrovel.LibanonPrayerTime.QuranMP3.controllers.SharedPreferencesManager;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.GlobalConfig;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.Utils;
import com.dorrovel.LibanonPrayerTime.ReadQuranAlarm.Prefs;
import com.dorrovel.LibanonPrayerTime.ReadQuranAlarm.QuranAlarmReceiver;
import com.dorrovel.LibanonPrayerTime.ReadQuranAlarm.SetQuranNotification;
import com.dorrovel.LibanonPrayerTime.SyamNotification.AchoraaDaySyaAlarmReceiver;
import com.dorrovel.LibanonPrayerTime.SyamNotification.PrefsAchoraaDay;
import com.dorrovel.LibanonPrayerTime.SyamNotification.PrefsLunJeu;
import com.dorrovel.LibanonPrayerTime.SyamNotification.PrefsWhiteDays;
import com.dorrovel.LibanonPrayerTime.SyamNotification.SyamLunJeuDays;
import com.dorrovel.LibanonPrayerTime.SyamNotification.WhiteDaysSyaAlarmReceiver;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sahaab.hijri.caldroid.CaldroidFragment;
import com.sahaab.hijri.caldroid.PrefsCalendar;
import com.sahaab.hijricalendar.HijriCalendarDate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Activity behind the settings screen; its fields hold the views and strings that onCreate, the
 * dialogs and the date helpers share.
 */
public class GeneralSettings extends AppCompatActivity {

    /**
     * Read once in onCreate to choose between the light and dark theme.
     */
    private GeneralPrefs generalPrefs;
    private LinearLayout sumerTimeChange;
    private AppSetting2 appSetting2;
    /**
     * Seven markers in the Hijri dialog, in order from offset -3 (indic1) to +3 (indic7); the
     * painting methods give exactly one of them the filled drawable.
     */
    ImageView indic1, indic2, indic3, indic4, indic5, indic6, indic7;
    /**
     * Circles for offsets -3 through +3; showCustomDialog binds them again each time it inflates a
     * new dialog view.
     */
    TextView moin_three, moin_thow, moin_one, moin_zero, plus_one, plus_thow, plus_three;
    private TextView hijri_txt;
    /**
     * Passed as the index extra to every alarm screen; the shown code only reads it, so it stays
     * 0.
     */
    private int mIndex = 0;
    /**
     * Request code and extra key for the Quran reading alarm screen; the next four pairs (91 to
     * 94) do the same for the morning, evening, misbaha and sleep dhikr screens.
     */
    public int REQUEST_SET_ALARM = 90;
    public String EXTRA_ALARM_INDEX = "alarm_index";
    public int REQUEST_SET_ALARM1 = 91;
    public String EXTRA_ALARM_INDEX1 = "alarm_index1";
    public int REQUEST_SET_ALARM2 = 92;
    public String EXTRA_ALARM_INDEX2 = "alarm_index2";
    public int REQUEST_SET_ALARM3 = 93;
    public String EXTRA_ALARM_INDEX3 = "alarm_index3";
    public int REQUEST_SET_ALARM4 = 94;
    public String EXTRA_ALARM_INDEX4 = "alarm_index4";
    /**
     * Holds the saved Hijri offset and language name; read by getHijriDateToday and written by the
     * OK button and the language list.
     */
    private PrefsCalendar prefsCalendar;
    private PrefsLunJeu prefsLunJeu;
    private PrefsAchoraaDay prefsAchoraaDay;
    private PrefsWhiteDays prefsWhiteDays;
    private String hijritxt_fr, hijritxt_ar;
    /**
     * Bound again by whichever fasting dialog opened last, so their listeners always act on the
     * boxes of the current dialog.
     */
    private CheckBox twoDays, oneDay;
    /**
     * View of the open Hijri dialog; the circle listeners invalidate it after each preview.
     */
    private View dialogView;
    /**
     * Built by showDate as the Gregorian part and the Hijri part of the dialog text.
     */
    private String milday, hijday;
    private FrameLayout adContainerView;
    private AdView adView;
    private CaldroidFragment caldroidFragment;
    /**
     * Filled by getHijriDateToday from the stored offset, or by a circle click from the pending
     * offset; hijriMonthArabic may then swap hijriMonth for its Arabic name.
     */
    private String hijriDay = null, hijriMonth = null, hijriYear = null;
    /**
     * Gregorian parts for showDate: the day number, the localized month, the year and the
     * localized weekday, all set in onCreate.
     */
    private String toDayM = null, MonthM = null, yearM = null, dayofWeek = null;
    /**
     * Pending Hijri offset shown in the dialog; a circle sets it to a value from -3 to 3, and only
     * the OK button saves it.
     */
    private int hijriChanged = 0;
    /**
     * Starts true on each new instance and is cleared once the fasting alarms are rescheduled at
     * the end of onCreate, so each instance reschedules them once.
     */
    private boolean isSyamLunJeuAlarm = true;
    private boolean isSyamAchoraAlamr = true;
    private boolean isSyamWhiteDayAlarm = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        generalPrefs = new GeneralPrefs(this);
        // setTheme must come before setContentView, because inflation takes its colors and styles
        // from the theme in force at that moment.
        if(generalPrefs.isLightTheme()) {
            setTheme(R.style.LightTheme);
        }
        else {
            setTheme(R.style.DarkTheme);
        }
        setContentView(R.layout.activity_general_setting);
        // Locks the screen to portrait; onConfigurationChanged asks for portrait again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getApplicationContext().getPackageName();
        initToolbar();
        appSetting2 = new AppSetting2(this);

        prefsLunJeu = new PrefsLunJeu(this);
        prefsAchoraaDay = new PrefsAchoraaDay(this);
        prefsWhiteDays = new PrefsWhiteDays(this);
        prefsCalendar = new PrefsCalendar(this);
        // Seeds the selection with the stored offset; showCustomDialog seeds it again at each
        // opening, so OK without tapping a circle writes the stored value back.
        hijriChanged = prefsCalendar.getHijriDateM();
        caldroidFragment = new CaldroidSampleCustomFragment();
        Log.e("hijri added value", "" + prefsCalendar.getHijriDateM());

        // The French locale makes the EEEE pattern give French weekday names such as "lundi",
        // which getMMonthDay matches; "dd" and "yyyy" give digits.
        Locale localeFr = new Locale("FR", "FR");
        Calendar cal = Calendar.getInstance(localeFr);
        Log.e("Calendar type", "" + prefsCalendar.getCalendarType());
        Date date = cal.getTime();

        // Fills hijriDay, hijriMonth and hijriYear from the stored offset; it has to run before
        // hijriMonthArabic, which calls equalsIgnoreCase on hijriMonth and would throw on null.
        getHijriDateToday();
        SimpleDateFormat sdfToDayM = new SimpleDateFormat("dd", localeFr);
        SimpleDateFormat sdfDayOfWeek = new SimpleDateFormat("EEEE", localeFr);
        SimpleDateFormat sdfm = new SimpleDateFormat("MMM", localeFr);
        SimpleDateFormat sdfyyyyM = new SimpleDateFormat("yyyy", localeFr);

        toDayM = sdfToDayM.format(date);
        String sMonth = sdfm.format(date);
        yearM = sdfyyyyM.format(date);
        String dayOfTheWeek = sdfDayOfWeek.format(date);

        // Calendar.MONTH counts from zero, so adding 1 gives the 1 to 12 range getMiladiMonth
        // expects; for example March gives 2 + 1 = 3, which maps to month_mars.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        Log.e("Miladi Month", "" + month);
        MonthM = getMiladiMonth(month);
        // Turns the French weekday into the resource string for the current language; "jeudi" maps
        // to day_jeudi, and a name that matches nothing gives null.
        dayofWeek = getMMonthDay(dayOfTheWeek);
        Log.e("HijriDay", "" + hijriDay);
        Log.e("HijriMonth", "" + hijriMonth);
        Log.e("HijriYear", "" + hijriYear);
        hijriMonthArabic();
        Log.e("MiladiDay", "" + toDayM);
        Log.e("DayOf Week", "" + dayofWeek);
        Log.e("MiladiMonth", "" + MonthM);
        Log.e("MiladiYear", "" + yearM);

        // When initialization finishes, the callback logs each adapter's status and then queues
        // loadBanner on the main thread through the container view, where the banner is added.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d", adapterClass, status.getDescription(), status.getLatency()));
                }
                // Start loading ads here...
                adContainerView = findViewById(R.id.ad_view_container);
                adContainerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });
            }
        });

        // Shows an interstitial when this screen opens if AdManager has one ready; null means none
        // is ready and nothing is shown.
        InterstitialAd interstitialAd = AdManager.getAd();
        Log.e("Inter Ad Status: ", " " + interstitialAd);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }

        LinearLayout btn_language_dialog = findViewById(R.id.language_change);
        btn_language_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLanguageslist();
            }
        });
        // Loads the saved locale and language id into GlobalConfig, using the current values as
        // defaults, and applies them; the earlier hijriMonthArabic call in onCreate ran with
        // GlobalConfig.local as it stood before these reads, and showCustomDialog calls it again.
        SharedPreferencesManager appPreferencManager = SharedPreferencesManager.getInstance(this);
        GlobalConfig.local = appPreferencManager.GetStringPreferences(SharedPreferencesManager._local, GlobalConfig.local);
        GlobalConfig.lang_id = appPreferencManager.GetStringPreferences(SharedPreferencesManager._lang_id, GlobalConfig.lang_id);
        com.dorrovel.LibanonPrayerTime.QuranMP3.utils.Utils.updateLocal(this, GlobalConfig.local, GlobalConfig.lang_id);
        Log.e("language: ", "" + GlobalConfig.lang_id);
        TextView language_name = findViewById(R.id.txt_language);
        // Shows the language name in its own script; a locale outside these six leaves the text
        // the layout set.
        if (GlobalConfig.local.equalsIgnoreCase("ar")) {
            language_name.setText("العربية");
        } else if (GlobalConfig.local.equalsIgnoreCase("fr")) {
            language_name.setText("Français");
        } else if (GlobalConfig.local.equalsIgnoreCase("en")) {
            language_name.setText("English");
        } else if (GlobalConfig.local.equalsIgnoreCase("de")) {
            language_name.setText("Deutsche");
        } else if (GlobalConfig.local.equalsIgnoreCase("es")) {
            language_name.setText("Española");
        } else if (GlobalConfig.local.equalsIgnoreCase("it")) {
            language_name.setText("Italiana");
        }

        // Each of these rows starts its screen and then calls finish(), so this activity leaves
        // the back stack and is not resumed when that screen closes.
        LinearLayout font_size_change = findViewById(R.id.font_size);
        font_size_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GeneralSettings.this, FontSize.class);
                startActivity(intent);
                finish();
            }
        });


        boolean light = generalPrefs.isLightTheme();
        LinearLayout hijriCalendarChange = findViewById(R.id.hijri_calendar_change);
        hijriCalendarChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomDialog();
            }
        });

        LinearLayout font = findViewById(R.id.font);
        font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GeneralSettings.this, FontSetting.class);
                startActivity(intent);
                finish();
            }
        });

        LinearLayout back = findViewById(R.id.backgro);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GeneralSettings.this, BackgroundSetting.class);
                startActivity(intent);
                finish();
            }
        });

        // Each alarm row passes mIndex under its own key and request code, then finishes; the end
        // of onCreate handles a time_changed extra that names one of these alarms.
        LinearLayout reading_alarm = findViewById(R.id.reading_alarm);
        reading_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(GeneralSettings.this, SetQuranNotification.class);
                i.putExtra(EXTRA_ALARM_INDEX, mIndex);
                startActivityForResult(i, REQUEST_SET_ALARM);
                finish();
            }
        });

        LinearLayout asmaMatin = findViewById(R.id.dikr_sabah_sett);
        asmaMatin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(GeneralSettings.this, SetMatinDikrNotification.class);
                i.putExtra(EXTRA_ALARM_INDEX1, mIndex);
                startActivityForResult(i, REQUEST_SET_ALARM1);
                finish();

            }
        });

        LinearLayout asmaSoir = findViewById(R.id.dikr_soir_sett);
        asmaSoir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(GeneralSettings.this, SetSoirDikrNotification.class);
                i.putExtra(EXTRA_ALARM_INDEX2, mIndex);
                startActivityForResult(i, REQUEST_SET_ALARM2);
                finish();

            }
        });

        LinearLayout asmaSebha = findViewById(R.id.dikr_misbaha_sett);
        asmaSebha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(GeneralSettings.this, SetMisbahaNotification.class);
                i.putExtra(EXTRA_ALARM_INDEX3, mIndex);
                startActivityForResult(i, REQUEST_SET_ALARM3);
                finish();

            }
        });

        LinearLayout asmaNawm = findViewById(R.id.dikr_nawm_sett);
        asmaNawm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(GeneralSettings.this, SetNawmDikrNotification.class);
                i.putExtra(EXTRA_ALARM_INDEX4, mIndex);
                startActivityForResult(i, REQUEST_SET_ALARM4);
                finish();
            }
        });
////////////////////////////////////////////////Lymn we Jogm3a//////////////////////////////////////////////////////////////

        CheckBox syamLundiJeu = findViewById(R.id.syam_lundi_jeudi_sett);
        // The box first mirrors the stored master flag, then the one-day and two-day flags
        // override it: if either is set the box is checked and the master flag saved true, if
        // neither is set it is unchecked and saved false, so afterwards the master flag always
        // equals one-day OR two-day.
        Log.e("Alarm Syam LunJeu is", "" + prefsLunJeu.isAlarmSetFor());
        if (prefsLunJeu.isAlarmSetFor()) {
            syamLundiJeu.setChecked(true);
        } else {
            syamLundiJeu.setChecked(false);
        }
        if (prefsLunJeu.isOneDaySetFor() || prefsLunJeu.isTwoDaysSetFor() || prefsLunJeu.isOneDaySetFor() && prefsLunJeu.isTwoDaysSetFor()) {
            syamLundiJeu.setChecked(true);
            prefsLunJeu.setAlarmFor(true);
        }
        if ((prefsLunJeu.isOneDaySetFor() == false) && (prefsLunJeu.isTwoDaysSetFor() == false)) {
            syamLundiJeu.setChecked(false);
            prefsLunJeu.setAlarmFor(false);
        }
        // Attached only after the setChecked calls above, so syncing the box on start does not
        // open the dialog; both states open it, and the box and master flag are recomputed in the
        // next onCreate.
        syamLundiJeu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SyamLunJeuCustomDialog();
                } else {
                    SyamLunJeuCustomDialog();
                }
            }
        });
//////////////////////////white days/////////////////////////////////////
        CheckBox syamWhiteDays = findViewById(R.id.syam_12_13_14_sett);
        // Same syncing as the Monday/Thursday box: after these blocks the stored white-days master
        // flag equals one-day OR two-day.
        Log.e("Alarm Syam WhiteDays is", "" + prefsWhiteDays.isAlarmSetFor());
        if (prefsWhiteDays.isAlarmSetFor() == false) {
            syamWhiteDays.setChecked(false);
        } else {
            syamWhiteDays.setChecked(true);
        }
        if (prefsWhiteDays.isOneDaySetFor() || prefsWhiteDays.isTwoDaysSetFor() || prefsWhiteDays.isOneDaySetFor() && prefsWhiteDays.isTwoDaysSetFor()) {
            syamWhiteDays.setChecked(true);
            prefsWhiteDays.setAlarmFor(true);
        }
        if ((prefsWhiteDays.isOneDaySetFor() == false) && (prefsWhiteDays.isTwoDaysSetFor() == false)) {
            syamWhiteDays.setChecked(false);
            prefsWhiteDays.setAlarmFor(false);
        }
        // Checking or unchecking opens the white-days dialog; the listener is added after syncing
        // so start-up does not trigger it.
        syamWhiteDays.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SyamWhiteDaysCustomDialog();
                } else {
                    SyamWhiteDaysCustomDialog();
                }
            }
        });

//////////////////////////Achora days/////////////////////////////////////
        CheckBox syamAchora = findViewById(R.id.syam_achora_sett);
        // Same syncing for the Ashura box: the stored master flag ends equal to one-day OR
        // two-day.
        Log.e("Alarm Syam achora is", "" + prefsAchoraaDay.isAlarmSetFor());
        if (prefsAchoraaDay.isAlarmSetFor() == false) {
            syamAchora.setChecked(false);
        } else {
            syamAchora.setChecked(true);
        }
        if (prefsAchoraaDay.isOneDaySetFor() || prefsAchoraaDay.isTwoDaysSetFor() || prefsAchoraaDay.isOneDaySetFor() && prefsAchoraaDay.isTwoDaysSetFor()) {
            syamAchora.setChecked(true);
            prefsAchoraaDay.setAlarmFor(true);
        }
        if ((prefsAchoraaDay.isOneDaySetFor() == false) && (prefsAchoraaDay.isTwoDaysSetFor() == false)) {
            syamAchora.setChecked(false);
            prefsAchoraaDay.setAlarmFor(false);
        }
        // Either state opens the Ashura dialog, which edits the per-day flags this screen reads
        // when it is rebuilt.
        syamAchora.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SyamAchoraCustomDialog();
                } else {
                    SyamAchoraCustomDialog();
                }
            }
        });
        Intent intent = getIntent();
        // Defaults to an empty string so a missing extra matches no branch; each value resets only
        // the alarm it names.
        String time_changed = "";
        if (intent != null && intent.hasExtra("time_changed")) {
            time_changed = intent.getStringExtra("time_changed");

        }

        if (time_changed.equalsIgnoreCase("quran")) {
            updateAlarmStatus();
        } else if (time_changed.equalsIgnoreCase("matin")) {
            updateDhikrMatinAlarmStatus();
        } else if (time_changed.equalsIgnoreCase("soir")) {
            updateDhikrSoirAlarmStatus();
        } else if (time_changed.equalsIgnoreCase("misbaha")) {
            updateMisbahaAlarmStatus();
        } else if (time_changed.equalsIgnoreCase("nawm")) {
            updateDhikrNawmAlarmStatus();
        }
        // A new instance comes from every refreshAct, so closing a fasting dialog reschedules all
        // three fasting alarms from the flags it just saved.
        if (isSyamLunJeuAlarm) {
            updateSyamLunAlarmStatus();
            updateSyamWhiteDaysAlarmStatus();
            updateSyamAchoraDayAlarmStatus();
            isSyamLunJeuAlarm = false;
        }
    }

    //    //////////////Back button appear/////////////////////////
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow opens DashboardActivity and finishes this screen; returning true
        // marks the event as handled.
        if (item.getItemId() == android.R.id.home) {
            loadCity();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * setSupportActionBar must run first, or getSupportActionBar has no bar to return; the null
     * title leaves only the up arrow showing.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }


    //    ///////////////////////////////////////////////////Quran ReAlarm///////////////////////
    private void updateAlarmStatus() {
        Prefs prefs = new Prefs(GeneralSettings.this);
        QuranAlarmReceiver alarm = new QuranAlarmReceiver();
        boolean isAlarm = prefs.isAlarmSetFor();
        Log.d("isAlarmquran= ", " " + isAlarm);
        alarm.cancelAlarm(GeneralSettings.this);
        if (isAlarm) {
            alarm.setAlarm(GeneralSettings.this);
        }
    }
    ///////////////////////////////////////////////////Dhikr Matin alarm///////////////////////


    private void updateDhikrMatinAlarmStatus() {
        // The fully qualified name is needed because the simple name Prefs is already imported
        // from the Quran alarm package.
        com.dorrovel.LibanonPrayerTime.DhikrAlarm.Prefs prefs = new com.dorrovel.LibanonPrayerTime.DhikrAlarm.Prefs(GeneralSettings.this);
        MatinDhikrAlarmReceiver alarm = new MatinDhikrAlarmReceiver();
        boolean isAlarm = prefs.isAlarmSetFor();
        Log.d("isAlarmmatindhikr= ", " " + isAlarm);
        alarm.cancelAlarm(GeneralSettings.this);
        if (isAlarm) {
            alarm.setAlarm(GeneralSettings.this);
        }

    }
    ///////////////////////////////////////////////////Dhikr Soir alarm///////////////////////


    private void updateDhikrSoirAlarmStatus() {
        // Same cancel-then-set step for the evening dhikr alarm, driven by its own prefs.
        SoirPrefs prefs = new SoirPrefs(GeneralSettings.this);
        SoirDhikrAlarmReceiver alarm = new SoirDhikrAlarmReceiver();
        boolean isAlarm = prefs.isAlarmSetFor();
        Log.d("isAlarmsoirdhikr= ", " " + isAlarm);
        alarm.cancelAlarm(GeneralSettings.this);
        if (isAlarm) {
            alarm.setAlarm(GeneralSettings.this);
        }

    }

    ///////////////////////////////////////////////////Dhikr Nawm alarm///////////////////////
    private void updateDhikrNawmAlarmStatus() {
        // Same cancel-then-set step for the sleep dhikr alarm.
        NawmPrefs prefs = new NawmPrefs(GeneralSettings.this);
        NawmDhikrAlarmReceiver alarm = new NawmDhikrAlarmReceiver();
        boolean isAlarm = prefs.isAlarmSetFor();
        Log.d("isAlarmNawmdhikr= ", " " + isAlarm);
        alarm.cancelAlarm(GeneralSettings.this);
        if (isAlarm) {
            alarm.setAlarm(GeneralSettings.this);
        }


    }

    ///////////////////////////////////////////////////Dhikr Misbaha alarm///////////////////////
    private void updateMisbahaAlarmStatus() {
        // Same cancel-then-set step for the misbaha reminder.
        MisbahaPrefs prefs = new MisbahaPrefs(GeneralSettings.this);
        MisbahaAlarmReceiver alarm = new MisbahaAlarmReceiver();
        boolean isAlarm = prefs.isAlarmSetFor();
        Log.d("isAlarmMisbaha= ", " " + isAlarm);
        alarm.cancelAlarm(GeneralSettings.this);
        if (isAlarm) {
            alarm.setAlarm(GeneralSettings.this);
        }
    }

    ///////////////////////////////////////////////////Lymn we Jogm3a alarm///////////////////////
    private void updateSyamLunAlarmStatus() {
        // Any of the four flags enables the alarm; the dialog writes the Thursday flags together
        // with the main ones, so they move in pairs.
        PrefsLunJeu prefs = new PrefsLunJeu(GeneralSettings.this);
        SyamLunJeuDays alarm = new SyamLunJeuDays();
        boolean isAlarmtwoDays = prefs.isTwoDaysSetFor();
        boolean isAlarmoneDay = prefs.isOneDaySetFor();
        boolean isAlarmtwoDaysJeu = prefs.isTwoDayJeuSetFor();
        boolean isAlarmoneDayJeu = prefs.isOneDayJeuSetFor();
        Log.d("isAlarmtwoDays= ", " " + isAlarmtwoDays);
        Log.d("isAlarmoneDay= ", " " + isAlarmoneDay);
        Log.d("isAlarmtwoDaysJeu= ", " " + isAlarmtwoDaysJeu);
        Log.d("isAlarmoneDayJeur= ", " " + isAlarmoneDayJeu);
        alarm.cancelAlarm(GeneralSettings.this);
        if (isAlarmtwoDays || isAlarmoneDay || isAlarmtwoDaysJeu || isAlarmoneDayJeu) {
            alarm.setAlarm(GeneralSettings.this);
        }
    }

    ///////////////////////////////////////////////////white days alarm///////////////////////
    private void updateSyamWhiteDaysAlarmStatus() {
        // The white-days alarm is set again when either the one-day or the two-day flag is on,
        // after cancelling any earlier one.
        PrefsWhiteDays prefs = new PrefsWhiteDays(GeneralSettings.this);
        WhiteDaysSyaAlarmReceiver alarm = new WhiteDaysSyaAlarmReceiver();
        boolean isAlarmtwoDays = prefs.isTwoDaysSetFor();
        boolean isAlarmoneDay = prefs.isOneDaySetFor();
        Log.d("isAlarmWhitetwoDays= ", " " + isAlarmtwoDays);
        Log.d("isAlarmWhiteoneDay= ", " " + isAlarmoneDay);
        alarm.cancelAlarm(GeneralSettings.this);
        if (isAlarmtwoDays || isAlarmoneDay) {
            alarm.setAlarm(GeneralSettings.this);
        }
    }

    ///////////////////////////////////////////////////Achora alarm///////////////////////
    private void updateSyamAchoraDayAlarmStatus() {
        // Same as white days but for the Ashura reminder and its own prefs.
        PrefsAchoraaDay prefs = new PrefsAchoraaDay(GeneralSettings.this);
        AchoraaDaySyaAlarmReceiver alarm = new AchoraaDaySyaAlarmReceiver();
        boolean isAlarmtwoDays = prefs.isTwoDaysSetFor();
        boolean isAlarmoneDay = prefs.isOneDaySetFor();
        Log.d("isAlarmAchoraTwoDays= ", " " + isAlarmtwoDays);
        Log.d("isAlarmAchoraOneDay= ", " " + isAlarmoneDay);
        alarm.cancelAlarm(GeneralSettings.this);
        if (isAlarmtwoDays || isAlarmoneDay) {
            alarm.setAlarm(GeneralSettings.this);
        }
    }

    @Override
    public void onBackPressed() {
        // Opens DashboardActivity first, then shows a ready interstitial over it, and super then
        // finishes this activity.
        loadCity();
        InterstitialAd interstitialAd = AdManager.getAd();
        Log.e("Applovin Inter Status: ", " " + interstitialAd);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Asks for portrait again when the configuration changes, keeping the lock from onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    public void showLanguageslist() {
        final Dialog dialog = new Dialog(this);
        // Not cancelable, so only choosing a language closes it.
        dialog.setCancelable(false);
        dialog.setTitle(getResources().getString(R.string.setting_language_title));
        ListView listViewLanguage = new ListView(this);
        GeneralSettings context = this;
        listViewLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // The index from the list picks from two parallel arrays, so arr_languages_locals,
                // arr_languages_ids and arr_languages_items must stay in the same order; for
                // example index 2 applies the third locale with the third id.
                String array_language_locals[] = getResources().getStringArray(R.array.arr_languages_locals);
                String array_language_ids[] = getResources().getStringArray(R.array.arr_languages_ids);
                Utils.updateLocal(context, array_language_locals[index], array_language_ids[index]);
                // Saves the locale for the calendar, then restarts the screen so every string is
                // loaded again in the new language.
                prefsCalendar.setLanguageName(array_language_locals[index]);
                dialog.cancel();
                refreshAct();
            }

        });

        String[] items = getResources().getStringArray(R.array.arr_languages_items);
        LanguagesAdapter adapter = new LanguagesAdapter(this, items);
        listViewLanguage.setAdapter(adapter);
        // Hides the status bar while the dialog is showing.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(listViewLanguage);
        dialog.show();
    }

    /**
     * Returns the stored city name, or "0" when none has been saved.
     */
    public String getValue_villename() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        return preferences.getString("name_ville_maroc", "0");

    }

    /**
     * Starts DashboardActivity with no extras; callers finish this activity themselves.
     */
    private void loadCity() {
        String strname = getValue_villename();
        Intent Myprayer = new Intent(this, DashboardActivity.class);
        startActivity(Myprayer);
    }

    /**
     * Starts a fresh instance of this class and finishes the current one, so onCreate rereads the
     * theme, language, Hijri offset and fasting flags.
     */
    private void refreshAct() {
        Intent intent = new Intent(GeneralSettings.this, this.getClass());
        startActivity(intent);
        finish();
    }

    private void showCustomDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        // Inflating against the content root with attachToRoot false resolves the layout params
        // while leaving the view to the dialog.
        dialogView = LayoutInflater.from(this).inflate(R.layout.hijri_date_popup, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        TextView textHead = dialogView.findViewById(R.id.text_head);
        hijri_txt = dialogView.findViewById(R.id.hijri_txt);
        // A preview left by a dialog closed with No starts again from the stored offset.
        hijriChanged = prefsCalendar.getHijriDateM();
        // A circle tapped in an earlier dialog left the Hijri fields at a preview offset, so they
        // are recomputed from the stored offset before showDate, which needs hijri_txt bound
        // first.
        getHijriDateToday();
        hijriMonthArabic();
        showDate();
        Button btn_ok = dialogView.findViewById(R.id.buttonOk);
        Button btn_no = dialogView.findViewById(R.id.buttonNo);
        moin_three = dialogView.findViewById(R.id.moins_three);
        moin_thow = dialogView.findViewById(R.id.moins_thwo);
        moin_one = dialogView.findViewById(R.id.moins_one);
        moin_zero = dialogView.findViewById(R.id.moins_zero);
        plus_one = dialogView.findViewById(R.id.plus_one);
        plus_thow = dialogView.findViewById(R.id.plus_thow);
        plus_three = dialogView.findViewById(R.id.plus_three);
        indic1 = dialogView.findViewById(R.id.indic1);
        indic2 = dialogView.findViewById(R.id.indic2);
        indic3 = dialogView.findViewById(R.id.indic3);
        indic4 = dialogView.findViewById(R.id.indic4);
        indic5 = dialogView.findViewById(R.id.indic5);
        indic6 = dialogView.findViewById(R.id.indic6);
        indic7 = dialogView.findViewById(R.id.indic7);
        // Highlights the stored offset; a value outside -3 to 3 matches no branch and leaves the
        // circles as the layout drew them.
        if (prefsCalendar.getHijriDateM() == -3) {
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

        // Each circle sets the pending offset, repaints the highlight, and recomputes today's
        // Hijri day, month and year with that offset; for example tapping -3 passes -3 to all
        // three getters and previews the result without saving it.
        moin_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hijriChanged = -3;
                setHijriDateMinus3();
                Calendar cal = Calendar.getInstance();
                hijriDay = HijriCalendarDate.getSimpleDateDay(cal, hijriChanged);
                hijriMonth = HijriCalendarDate.getSimpleDateMonth(cal, hijriChanged);
                hijriYear = HijriCalendarDate.getSimpleDateYear(cal, hijriChanged);
                hijriMonthArabic();
                dialogView.invalidate();
                showDate();
            }
        });

        moin_thow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hijriChanged = -2;
                setHijriDateMinus2();
                Calendar cal = Calendar.getInstance();
                hijriDay = HijriCalendarDate.getSimpleDateDay(cal, hijriChanged);
                hijriMonth = HijriCalendarDate.getSimpleDateMonth(cal, hijriChanged);
                hijriYear = HijriCalendarDate.getSimpleDateYear(cal, hijriChanged);
                hijriMonthArabic();
                dialogView.invalidate();
                showDate();
            }
        });

        moin_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hijriChanged = -1;
                setHijriDateMinus1();
                Calendar cal = Calendar.getInstance();
                hijriDay = HijriCalendarDate.getSimpleDateDay(cal, hijriChanged);
                hijriMonth = HijriCalendarDate.getSimpleDateMonth(cal, hijriChanged);
                hijriYear = HijriCalendarDate.getSimpleDateYear(cal, hijriChanged);
                hijriMonthArabic();
                dialogView.invalidate();
                showDate();
            }
        });

        moin_zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hijriChanged = 0;
                setHijriDate0();
                Calendar cal = Calendar.getInstance();
                hijriDay = HijriCalendarDate.getSimpleDateDay(cal, hijriChanged);
                hijriMonth = HijriCalendarDate.getSimpleDateMonth(cal, hijriChanged);
                hijriYear = HijriCalendarDate.getSimpleDateYear(cal, hijriChanged);
                hijriMonthArabic();
                dialogView.invalidate();
                showDate();
            }
        });

        plus_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hijriChanged = 1;
                setHijriDatePlus1();
                Calendar cal = Calendar.getInstance();
                hijriDay = HijriCalendarDate.getSimpleDateDay(cal, hijriChanged);
                hijriMonth = HijriCalendarDate.getSimpleDateMonth(cal, hijriChanged);
                hijriYear = HijriCalendarDate.getSimpleDateYear(cal, hijriChanged);
                hijriMonthArabic();
                dialogView.invalidate();
                showDate();
            }
        });

        plus_thow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hijriChanged = 2;
                setHijriDatePlus2();
                Calendar cal = Calendar.getInstance();
                hijriDay = HijriCalendarDate.getSimpleDateDay(cal, hijriChanged);
                hijriMonth = HijriCalendarDate.getSimpleDateMonth(cal, hijriChanged);
                hijriYear = HijriCalendarDate.getSimpleDateYear(cal, hijriChanged);
                hijriMonthArabic();
                dialogView.invalidate();
                showDate();
            }
        });

        plus_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hijriChanged = 3;
                setHijriDatePlus3();
                Calendar cal = Calendar.getInstance();
                hijriDay = HijriCalendarDate.getSimpleDateDay(cal, hijriChanged);
                hijriMonth = HijriCalendarDate.getSimpleDateMonth(cal, hijriChanged);
                hijriYear = HijriCalendarDate.getSimpleDateYear(cal, hijriChanged);
                hijriMonthArabic();
                dialogView.invalidate();
                showDate();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the pending offset, then restarts the screen so the new value drives
                // getHijriDateToday everywhere.
                prefsCalendar.setHijriDateM(hijriChanged);
                refreshAct();
                alertDialog.dismiss();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is persisted here; the next opening starts from the stored offset.
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Paints every marker and circle each time, so the result does not depend on the earlier
     * highlight; here indic1 and the -3 circle are selected with white text.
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
     * Same painting with indic2 and the -2 circle selected.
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
     * Same painting with indic3 and the -1 circle selected.
     */
    private void setHijriDateMinus1() {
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
     * Same painting with indic4 and the 0 circle selected.
     */
    private void setHijriDate0() {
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
     * Same painting with indic5 and the +1 circle selected.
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
     * Same result as the others with indic6 and the +2 circle selected, though background and
     * color are set in pairs per circle.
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
     * Same painting with indic7 and the +3 circle selected.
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
     * Replaces hijriMonth in place only when the locale is Arabic; a name that matches no case
     * stays as it is, so a second call on Arabic text changes nothing, and a null hijriMonth
     * throws.
     */
    private void hijriMonthArabic() {

        if (GlobalConfig.local.equalsIgnoreCase("ar")) {
            if (hijriMonth.equalsIgnoreCase("Muharram")) {
                hijriMonth = "مُحَرَّم";
            } else if (hijriMonth.equalsIgnoreCase("Safar")) {
                hijriMonth = "صَفَر";
            } else if (hijriMonth.equalsIgnoreCase("Rabi Awwal")) {
                hijriMonth = "رَبِيْعُ الأَوَّل";
            } else if (hijriMonth.equalsIgnoreCase("Rabi Akhir")) {
                hijriMonth = "رَبِيْعُ الثَّانِي";
            } else if (hijriMonth.equalsIgnoreCase("Jumadal Ula")) {
                hijriMonth = "جَمَادِي الأَوَّل";
            } else if (hijriMonth.equalsIgnoreCase("Jumadal Akhira")) {
                hijriMonth = "جَمَادِي الثَّانِي";
            } else if (hijriMonth.equalsIgnoreCase("Rajab")) {
                hijriMonth = "رَجَب";
            } else if (hijriMonth.equalsIgnoreCase("Shaaban")) {
                hijriMonth = "شَعْبَان";
            } else if (hijriMonth.equalsIgnoreCase("Ramadhan")) {
                hijriMonth = "رَمَضَان";
            } else if (hijriMonth.equalsIgnoreCase("Shawwal")) {
                hijriMonth = "شَوَّال";
            } else if (hijriMonth.equalsIgnoreCase("Dhulqaada")) {
                hijriMonth = "ذُوالْقَعْدَة";
            } else if (hijriMonth.equalsIgnoreCase("Dhulhijja")) {
                hijriMonth = "ذُوالْحِجَّة";
            }
        }
    }

    private void getHijriDateToday() {
        Calendar cal = Calendar.getInstance();
        // Uses the stored offset rather than hijriChanged, so the result shows the saved setting,
        // not a preview.
        hijriDay = HijriCalendarDate.getSimpleDateDay(cal, prefsCalendar.getHijriDateM());
        hijriMonth = HijriCalendarDate.getSimpleDateMonth(cal, prefsCalendar.getHijriDateM());
        hijriYear = HijriCalendarDate.getSimpleDateYear(cal, prefsCalendar.getHijriDateM());
        Log.e("HijriMonth", "" + hijriMonth);
    }

    private void showDate() {
        // Both branches build the same text, "weekday dd month yyyy  / day month year ", with the
        // trailing spaces giving a double space before the slash; a null part prints as "null".
        if (GlobalConfig.local.equalsIgnoreCase("ar")) {
            milday = dayofWeek + " " + toDayM + " " + MonthM + " " + yearM + " ";
            hijday = hijriDay + " " + hijriMonth + " " + hijriYear + " ";
            hijri_txt.setText(milday + " / " + hijday);
        } else {
            milday = dayofWeek + " " + toDayM + " " + MonthM + " " + yearM + " ";
            hijday = hijriDay + " " + hijriMonth + " " + hijriYear + " ";
            hijri_txt.setText(milday + " / " + hijday);
        }
    }

    // Each check looks at the original text; the last match wins, no match gives null
    private String getMMonth(String month) {
        // Matching is case-sensitive with lowercase keys, so "juin" maps to month_juin but "Juin"
        // matches nothing.
        Log.e("Month befor", "" + month);
        String result = null;
        if (month.contains("jan"))
            result = getResources().getString(R.string.month_janvier);
        if (month.contains("fev"))
            result = getResources().getString(R.string.month_fevrier);
        if (month.contains("mar"))
            result = getResources().getString(R.string.month_mars);
        if (month.contains("avr"))
            result = getResources().getString(R.string.month_avril);
        if (month.contains("mai"))
            result = getResources().getString(R.string.month_may);
        if (month.contains("juin"))
            result = getResources().getString(R.string.month_juin);
        if (month.contains("juillet"))
            result = getResources().getString(R.string.month_juillet);
        if (month.contains("aûg"))
            result = getResources().getString(R.string.month_august);
        if (month.contains("sep"))
            result = getResources().getString(R.string.month_septembre);
        if (month.contains("oct"))
            result = getResources().getString(R.string.month_octobre);
        if (month.contains("nov"))
            result = getResources().getString(R.string.month_novemmbre);

        if (month.contains("dec"))
            result = getResources().getString(R.string.month_decembre);
        return result;
    }

    /**
     * Case-sensitive like getMMonth; the French EEEE output is lowercase, so "mardi" maps to
     * day_mardi, and no match returns null.
     */
    private String getMMonthDay(String day) {
        String result = null;
        if (day.contains("lundi"))
            result = getResources().getString(R.string.day_lundi);
        if (day.contains("mardi"))
            result = getResources().getString(R.string.day_mardi);
        if (day.contains("mercredi"))
            result = getResources().getString(R.string.day_mercredi);
        if (day.contains("jeudi"))
            result = getResources().getString(R.string.day_jeudi);
        if (day.contains("vendredi"))
            result = getResources().getString(R.string.day_vendredi);
        if (day.contains("samedi"))
            result = getResources().getString(R.string.day_samdi);
        if (day.contains("dimanche"))
            result = getResources().getString(R.string.day_dimanche);

        return result;
    }

    /**
     * Unlike hijriMonthArabic, returns null for an unknown name in Arabic; in any other locale the
     * input comes back unchanged.
     */
    private String gethijriMonthArabic(String hijriMonth) {
        if (GlobalConfig.local.equalsIgnoreCase("ar")) {
            if (hijriMonth.equalsIgnoreCase("Muharram")) {
                hijriMonth = "مُحَرَّم";
            } else if (hijriMonth.equalsIgnoreCase("Safar")) {
                hijriMonth = "صَفَر";
            } else if (hijriMonth.equalsIgnoreCase("Rabi Awwal")) {
                hijriMonth = "رَبِيْعُ الأَوَّل";
            } else if (hijriMonth.equalsIgnoreCase("Rabi Akhir")) {
                hijriMonth = "رَبِيْعُ الثَّانِي";
            } else if (hijriMonth.equalsIgnoreCase("Jumadal Ula")) {
                hijriMonth = "جَمَادِي الأَوَّل";
            } else if (hijriMonth.equalsIgnoreCase("Jumadal Akhira")) {
                hijriMonth = "جَمَادِي الثَّانِي";
            } else if (hijriMonth.equalsIgnoreCase("Rajab")) {
                hijriMonth = "رَجَب";
            } else if (hijriMonth.equalsIgnoreCase("Shaaban")) {
                hijriMonth = "شَعْبَان";
            } else if (hijriMonth.equalsIgnoreCase("Ramadhan")) {
                hijriMonth = "رَمَضَان";
            } else if (hijriMonth.equalsIgnoreCase("Shawwal")) {
                hijriMonth = "شَوَّال";
            } else if (hijriMonth.equalsIgnoreCase("Dhulqaada")) {
                hijriMonth = "ذُوالْقَعْدَة";
            } else if (hijriMonth.equalsIgnoreCase("Dhulhijja")) {
                hijriMonth = "ذُوالْحِجَّة";
            } else {
                hijriMonth = null;
            }
        }
        return hijriMonth;
    }

    private void SyamLunJeuCustomDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.choose_time_notifi, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        TextView textHead = dialogView.findViewById(R.id.text_head);
        Button btn_no = dialogView.findViewById(R.id.buttonNo);
        twoDays = dialogView.findViewById(R.id.two_days);
        oneDay = dialogView.findViewById(R.id.one_day);
        // Prechecks the boxes before the listeners are attached, so showing saved flags does not
        // write them again.
        if (prefsLunJeu.isTwoDaysSetFor()) {
            twoDays.setChecked(true);
        }
        if (prefsLunJeu.isOneDaySetFor()) {
            oneDay.setChecked(true);
        }
        Log.e("TwoDays status", "" + prefsLunJeu.isTwoDaysSetFor());
        Log.e("OneDay status", "" + prefsLunJeu.isOneDaySetFor());
        twoDays.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The box already holds b, so this setChecked changes nothing and CompoundButton
                // does not notify again.
                twoDays.setChecked(b);
                if (b) {
                    // Each toggle is saved at once, writing the Thursday flag together with the
                    // main flag.
                    prefsLunJeu.setTwoDaysJeuFor(true);
                    prefsLunJeu.setTwoDaysFor(true);
                    Log.e("set TwoDays to", "" + b);
                } else {
                    prefsLunJeu.setTwoDaysJeuFor(false);
                    prefsLunJeu.setTwoDaysFor(false);
                    Log.e("set TwoDays to", "" + b);
                }
            }
        });
        oneDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                oneDay.setChecked(b);
                if (b) {
                    prefsLunJeu.setOneDayJeuFor(true);
                    prefsLunJeu.setOneDayFor(true);
                    Log.e("set OneDays to", "" + b);
                } else {
                    prefsLunJeu.setOneDayJeuFor(false);
                    prefsLunJeu.setOneDayFor(false);
                    Log.e("set OneDays to", "" + b);
                }
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing restarts the screen so the master checkbox and the alarms are rebuilt
                // from the flags just saved; dismissing by tapping outside keeps the saved flags
                // but does not restart.
                alertDialog.dismiss();
                refreshAct();
            }
        });

    }

    private void SyamWhiteDaysCustomDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.choose_time_notifi, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        TextView textHead = dialogView.findViewById(R.id.text_head);
        Button btn_no = dialogView.findViewById(R.id.buttonNo);
        twoDays = dialogView.findViewById(R.id.two_days);
        oneDay = dialogView.findViewById(R.id.one_day);
        // Prechecks from the white-days prefs before adding listeners, for the same reason as the
        // Monday/Thursday dialog.
        if (prefsWhiteDays.isTwoDaysSetFor()) {
            twoDays.setChecked(true);
        }
        if (prefsWhiteDays.isOneDaySetFor()) {
            oneDay.setChecked(true);
        }
        Log.e("whiteTwoDays status", "" + prefsWhiteDays.isTwoDaysSetFor());
        Log.e("whiteOneDay status", "" + prefsWhiteDays.isOneDaySetFor());
        twoDays.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // No-op set to the value the box already has; the white-days flag is then saved at
                // once.
                twoDays.setChecked(b);
                if (b) {
                    prefsWhiteDays.setTwoDaysFor(true);
                    Log.e("set WhiteTwoDays to", "" + b);
                } else {
                    prefsWhiteDays.setTwoDaysFor(false);
                    Log.e("set WhiteTwoDays to", "" + b);
                }
            }
        });
        oneDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                oneDay.setChecked(b);
                if (b) {
                    prefsWhiteDays.setOneDayFor(true);
                    Log.e("set WhiteOneDays to", "" + b);
                } else {
                    prefsWhiteDays.setOneDayFor(false);
                    Log.e("set WhiteOneDays to", "" + b);
                }
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarting reschedules the white-days alarm in the new instance's onCreate.
                alertDialog.dismiss();
                refreshAct();
            }
        });

    }

    private void SyamAchoraCustomDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.choose_time_notifi, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        TextView textHead = dialogView.findViewById(R.id.text_head);
        Button btn_no = dialogView.findViewById(R.id.buttonNo);
        twoDays = dialogView.findViewById(R.id.two_days);
        oneDay = dialogView.findViewById(R.id.one_day);
        // Prechecks from the Ashura prefs before adding listeners so the initial state is not
        // written back.
        if (prefsAchoraaDay.isTwoDaysSetFor()) {
            twoDays.setChecked(true);
        }
        if (prefsAchoraaDay.isOneDaySetFor()) {
            oneDay.setChecked(true);
        }
        Log.e("AchoraTwoDays status", "" + prefsAchoraaDay.isTwoDaysSetFor());
        Log.e("AchoraOneDay status", "" + prefsAchoraaDay.isOneDaySetFor());

        twoDays.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Saves the Ashura two-day flag as soon as the box changes.
                twoDays.setChecked(b);
                if (b) {
                    prefsAchoraaDay.setTwoDaysFor(true);
                    Log.e("set AchoraTwoDays to", "" + b);
                } else {
                    prefsAchoraaDay.setTwoDaysFor(false);
                    Log.e("set AchoraTwoDays to", "" + b);
                }
            }
        });
        oneDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                oneDay.setChecked(b);
                if (b) {
                    prefsAchoraaDay.setOneDayFor(true);
                    Log.e("set AchoraOneDays to", "" + b);
                } else {
                    prefsAchoraaDay.setOneDayFor(false);
                    Log.e("set AchoraOneDays to", "" + b);
                }
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarting recomputes the Ashura checkbox and reschedules its alarm.
                alertDialog.dismiss();
                refreshAct();
            }
        });
    }

    private String getMiladiMonth(int month) {
        // Maps 1 to 12 to the month name in the current language; any other value returns null.
        String result = null;
        if (month == 1)
            result = getResources().getString(R.string.month_janvier);
        if (month == 2)
            result = getResources().getString(R.string.month_fevrier);
        if (month == 3)
            result = getResources().getString(R.string.month_mars);
        if (month == 4)
            result = getResources().getString(R.string.month_avril);
        if (month == 5)
            result = getResources().getString(R.string.month_may);
        if (month == 6)
            result = getResources().getString(R.string.month_juin);
        if (month == 7)
            result = getResources().getString(R.string.month_juillet);
        if (month == 8)
            result = getResources().getString(R.string.month_august);
        if (month == 9)
            result = getResources().getString(R.string.month_septembre);
        if (month == 10)
            result = getResources().getString(R.string.month_octobre);
        if (month == 11)
            result = getResources().getString(R.string.month_novemmbre);

        if (month == 12)
            result = getResources().getString(R.string.month_decembre);

        return result;
    }

    private void loadBanner() {
        // Creates a new banner each call; removeAllViews keeps repeated calls from stacking
        // banners in the container.
        adView = new AdView(getBaseContext());
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        // The size must be set before loadAd, since a banner cannot load without one.
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to dp and asks for an anchored adaptive banner that
     * wide; for example 1080 px at density 2.625 gives 411.4, cast down to 411 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        int adWidth = (int) (outMetrics.widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
