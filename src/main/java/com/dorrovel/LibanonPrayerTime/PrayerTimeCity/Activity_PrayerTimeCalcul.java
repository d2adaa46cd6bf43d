/*
 * Shows and edits the prayer-time settings of the selected city, and previews the six resulting
 * times for today. onCreate first calls initTime, which fills twelve hour and minute fields from
 * CityPrefs and GeneralPrefs. initComponent then binds the views, attaches the listeners and
 * writes the preview labels from those fields through affiche_prayerFormat. Each later change
 * either stores a preference, reruns initTime and relabels, or stores it and restarts the activity
 * through refreshAct so that onCreate rebuilds everything. The three list adapters write the
 * user's pick to CityPrefs as soon as a radio button is clicked, before OK is pressed.
 */
package com.dorrovel.LibanonPrayerTime.PrayerTimeCity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import com.dorrovel.LibanonPrayerTime.AthanSetting2;
import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.R;
import com.sahaab.hijri.caldroid.PrefsCalendar;
import com.sahaab.hijricalendar.HijriCalendarDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.arabeyes.itl.prayertime.Mathhab;
import org.arabeyes.itl.prayertime.Method;
import org.arabeyes.itl.prayertime.Prayer;
import org.arabeyes.itl.prayertime.PrayerTime;
import org.arabeyes.itl.prayertime.StandardMethod;
import org.arabeyes.itl.prayertime.TimeNames;
import org.arabeyes.itl.prayertime.TimeType;

/**
 * Activity that lets the user pick the prayer time calculation method, madhab
 * and time format. It wires the screen up on creation and reacts to the
 * switches and rows.
 * <p>
 * Settings screen for the calculation method, madhab, per-prayer minute offsets, time format and
 * summer time. The values live in CityPrefs, and the six preview times are redrawn from the hour
 * and minute fields after each change.
 * <p>
 * Dialogs that let the user pick a calculation method, a madhab and a time format,
 * and that refresh the prayer times shown on screen after a choice is made.
 * <p>
 * It also turns the selected city's settings into the six prayer times of a day. initTime returns
 * nothing; it writes into the hour and minute fields below. Those fields start at 0 and keep their
 * last values when a call matches no method label or no prayer name.
 */
public class Activity_PrayerTimeCalcul extends AppCompatActivity {
    private static final int PERMISSION_ID = 44;
    private static final int REQUEST_CODE_CHECK_SETTINGS = 66;
    private static final int REQUEST_CODE_DEST = 600;
    private static final int REQUEST_CODE_ORIGIN = 500;
    private View parent_view;

    int[] methodCalculName = {};
    /**
     * Each label here is both the list entry and the value saved by setMethodCalcul. initTime
     * chooses its calculation branch by comparing the saved value with these exact strings,
     * ignoring case. onCreate and the auto switch also write the Egyptian label directly, so
     * renaming an entry means changing those comparisons as well.
     */
    String[] methodCalcul = {

            "وزارة الأوقاف المغربية",
            "الهيئة المصرية العامة للمساحة",
            "رابطة العالم الإسلامي",
            "جامعة العلوم الإسلامية بكراتشي",
            "جامعة أم القرى بمكة المكرمة",
            "الهيئة العامة للشؤون الإسلامية و الأوقاف الإمارات العربية المتحدة",
            "وزارة الأوقاف والشؤون الإسلامية قطر",
            "وزارة الأوقاف والشؤون الإسلامية الكويت",
            "الجمعية الإسلامية بأمريكا الشمالية",
            "اتحاد المنظمات الإسلامية بفرنسا",
            "مسجد باريس الكبير",
            "معهد الجيوفيزياء بجامعة طهران",
            "وزارة الأوقاف والشؤون الدينية عمان",
            "وزارة الأوقاف والشؤون الإسلامية البحرين",
            "وزارة الشؤون الدينية تونس",
            "وزارة الشؤون الدينية و الأوقاف الجزائر",
            "وزارة الأوقاف والشؤون الإسلامية الاردن"
    };
    String[] methodCalculID={
            "morocco",
            "egypt",
            "muslim_world",
            "karatchi",
            "mecca",
            "uae",
            "qatar",
            "kuwait",
            "north_america",
            "society_france",
            "mosquee_paris",
            "iran"

    };
    /**
     * initTime tests only for the first entry. Any other saved madhab, including the second entry
     * or an empty value, takes the Hanafi side of every branch that reads the madhab.
     */
    String[] madhab = {
            "مذهب الجمهور",
            "المذهب الحنفي"
    };
    /**
     * Parallel to madhab by index, as name and resource are stored together.
     * Kept in step with madhab: the entry at each index is the resource for the name at the same
     * index, and selectMadhab reads both arrays up to madhab.length, so this array must be at
     * least as long.
     */
    int[] madhab_int = {
            R.string.madhab_jomhor,
            R.string.madhab_hanafi
    };
    /**
     * This array runs parallel to methodCalcul by index. selectMethodCalcul walks up to
     * methodCalcul.length and reads this array at the same index, so both need the same length (17
     * here) and the same order. If they drift apart, the dialog shows one method's name while
     * storing another's resource id.
     */
    int[] methodCalcul_int = {
            R.string.maroc_awkaf,
            R.string.egypt,
            R.string.wordleague_islamic,
            R.string.karachi,
            R.string.meccah,
            R.string.emirate,
            R.string.qatar,
            R.string.kuwait,
            R.string.noth_america,
            R.string.union_france,
            R.string.paris,
            R.string.tahran,
            R.string.oman,
            R.string.bahrain,
            R.string.tunis,
            R.string.algerie,
            R.string.jordan
    };
    /**
     * These strings are stored as the time format preference itself, and the label shows them as
     * they are.
     * List positions follow this order, "24" first and then "12".
     */
    String[] timeformatArray = {"24", "12"};
    /**
     * madhab_methodCalcul and choose_timeformat are recoloured white when their auto mode is on.
     * chooseMethodCalcul and chooseMadhab open the two pickers.
     */
    LinearLayout madhab_methodCalcul,
            chooseMadhab,
            choose_timeformat,
            chooseMethodCalcul;
    /**
     * initComponent attaches the autoMethod listener before onCreate sets that switch. The
     * timeFormat listener is attached only after onCreate has set the switch, so the two initial
     * setChecked calls behave differently.
     */
    SwitchCompat autoMethod, timeFormat;
    /**
     * Header labels that the adapters update right after a row is picked. The six new_time labels
     * must be assigned before the OK button in selectMethodCalcul is pressed, or setText on them
     * throws a NullPointerException.
     */
    TextView timeformatName, methodName, madhabName, newFajrTime, newChoroqTime, newDuhrTime, newAsrTime, newMaghrebTime, newIshaTime;
    /**
     * There are twelve buttons, a plus and a minus for each prayer. Each pair steps one CityPrefs
     * minute offset by one.
     */
    ImageButton addFajrMin, removeFajrMin, addChoroqMin, removeChoroqMin, addDuhrrMin, removeDuhrMin, addAsrMin, removeAsrMin, addMaghrebMin, removeMaghrebMin,
            addIshaMin, removeIshaMin;
    /**
     * These show the stored per-prayer minute offsets as plain integers, including negative values
     * such as "-3".
     */
    TextView fajrMin, choroqMin, duhrMin, asrMin, maghrebMin, ishaMin;
    /**
     * Only initTime writes these fields and affiche_prayerFormat reads them. Each hour already
     * includes summerHour and any carry from the minute offset, and only aicha_hour is brought
     * back below 24.
     */
    int fajr_hour, fajr_minute, choroq_hour, choroq_minute, dohr_hour, dohr_minute, asr_hour, asr_minute, maghrib_hour, maghrib_minute,
            aicha_hour, aicha_minute;
    /**
     * PROGRESS LEYOUT *
     */
    ProgressBar lyt_progress;
    /**
     * All twelve adjust buttons share this scratch value. Each click overwrites it with the new
     * offset before storing and showing it, so it carries nothing from one click to the next.
     */
    int i = 0;
    /**
     * initComponent assigns this first. affiche_prayerFormat and every listener go through it, so
     * nothing in the activity may format a time before initComponent has run.
     */
    CityPrefs cityPrefs;
    ResultReceiver resultReceiver;
    private LinearLayout summer_time;

    /**
     * The order of calls matters. initTime builds its own CityPrefs from the Context it is given,
     * so it can run before initComponent. initComponent then formats the preview labels from the
     * fields initTime just filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.method_calcul);
        initTime(this);
        initComponent();

        // In auto mode, every start forces the Egyptian survey label and the majority madhab,
        // whatever was stored before. Both are then shown through their resource ids.
        if (cityPrefs.isMethodCalculAutoManuel() == true) {

            cityPrefs.setMethodCalcul("الهيئة المصرية العامة للمساحة");
            cityPrefs.setMethodCalculTr(R.string.egypt);

            cityPrefs.setMadhab("مذهب الجمهور");
            cityPrefs.setMadhabTr(R.string.madhab_jomhor);

            getMethodCalcul(cityPrefs.getCountryIsoCode());
            // initComponent has already attached the autoMethod listener, so this call runs that
            // listener whenever it actually changes the switch state. The listener rewrites the
            // same defaults and recomputes the preview once more.
            autoMethod.setChecked(true);
            // The white background is only visual. The choosers are blocked by the
            // isMethodCalculAutoManuel checks in their click listeners.
            madhab_methodCalcul.setBackgroundColor(getResources().getColor(R.color.white));
            // Block touches so the method/madhab rows can't be changed while auto is on
            madhab_methodCalcul.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // onCreate runs on the main thread, and runOnUiThread executes a Runnable at once when
            // called from that thread. So this block finishes before onCreate moves on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    methodName.setText(getString(cityPrefs.getMethodCalculTr()));
                    madhabName.setText(getString(cityPrefs.getMadhabTr()));

                    // initTime runs again because the method and madhab were just overwritten. The
                    // first call, at the top of onCreate, computed its values from the older
                    // settings.
                    initTime(Activity_PrayerTimeCalcul.this);
                    newFajrTime.setText(affiche_prayerFormat(fajr_hour, fajr_minute));
                    newChoroqTime.setText(affiche_prayerFormat(choroq_hour, choroq_minute));
                    newDuhrTime.setText(affiche_prayerFormat(dohr_hour, dohr_minute));
                    newAsrTime.setText(affiche_prayerFormat(asr_hour, asr_minute));
                    newMaghrebTime.setText(affiche_prayerFormat(maghrib_hour, maghrib_minute));
                    newIshaTime.setText(affiche_prayerFormat(aicha_hour, aicha_minute));
                }
            });

        } else {
            // Manual mode leaves the stored method and madhab as the user last chose them.
            autoMethod.setChecked(false);
        }


        // getMethodCalculTr is used as a string resource id. A value that is not a valid id makes
        // getString throw Resources.NotFoundException.
        methodName.setText(getString(cityPrefs.getMethodCalculTr()));
        Log.e("method calcul tr", "" + cityPrefs.getMethodCalculTr());

        // For the Tehran label the madhab line is left blank. initTime still reads the stored
        // madhab in that branch to choose between the two Karachi standards.
        if (cityPrefs.getMethodCalcul().equalsIgnoreCase("معهد الجيوفيزياء بجامعة طهران")) {
            madhabName.setText("");
        } else {
            madhabName.setText(getString(cityPrefs.getMadhabTr()));
        }

        // Auto format forces the 12-hour display on every start. It whitens the chooser row, whose
        // click handler then refuses to open the dialog.
        if (cityPrefs.isTimeFormatAuto() == true) {
            // The timeFormat listener is attached only further down, so this call never reaches
            // refreshAct. Otherwise each start would trigger another restart.
            timeFormat.setChecked(true);
            cityPrefs.setTimeFormat("12");
            cityPrefs.setStatusTimeFormat(true);
            choose_timeformat.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            timeFormat.setChecked(false);
            cityPrefs.setStatusTimeFormat(false);
        }
        // The label shows the raw stored string, "24" or "12", exactly as it appears in
        // timeformatArray.
        timeformatName.setText(cityPrefs.getTimeFormat());

        timeFormat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Calling setChecked with the state the switch already has does not fire the
                // listener again, so this line does not recurse.
                timeFormat.setChecked(isChecked);
                if (isChecked) {
                    cityPrefs.setStatusTimeFormat(true);
                    cityPrefs.setTimeFormateAuto(true);
                    cityPrefs.setTimeFormat("12");
                    getMethodCalcul(cityPrefs.getCountryIsoCode());

                    // This runs inline on the main thread, but refreshAct right after finishes
                    // this instance anyway. The restarted activity draws the row again from the
                    // stored values.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            choose_timeformat.setBackgroundColor(getResources().getColor(R.color.white));
                            timeformatName.setText(cityPrefs.getTimeFormat());

                        }
                    });
                    // Restarting is how a new format reaches the six preview labels, because
                    // affiche_prayerFormat reads the format only at the moment it writes a label.
                    refreshAct();
                } else {
                    cityPrefs.setStatusTimeFormat(false);
                    cityPrefs.setTimeFormateAuto(false);
                    // Turning auto off keeps the stored format ("12" if auto set it) until the
                    // user picks another one in the dialog.
                    refreshAct();
                }
            }
        });
        choose_timeformat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While auto format is on, a click only logs and the dialog is never opened.
                if (cityPrefs.isTimeFormatAuto() == true) {
                    Log.e("timeformat auto", "active");
                } else {
                    selectTimeFormat();
                    // AlertDialog.show does not block, so this runs as soon as the dialog appears
                    // and shows the format stored before any pick. The adapter updates the label
                    // itself when a row is chosen.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            timeformatName.setText(cityPrefs.getTimeFormat());
                        }
                    });
                }

            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setTitle(null) clears the title text. getSupportActionBar returns this toolbar only
        // because setSupportActionBar ran on the line before.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // Binds the views of the screen and sets the listeners for the automatic method,
    // the method and madhab choice, the minute adjustments and the summer time.
    private void initComponent(){

        // This must come first, because the listeners below and the label writes at the end of
        // this method all go through this field.
        cityPrefs = new CityPrefs(Activity_PrayerTimeCalcul.this);

        autoMethod = (SwitchCompat) findViewById(R.id.auto_method);
        timeFormat = (SwitchCompat) findViewById(R.id.change_time_format);
        choose_timeformat = (LinearLayout) findViewById(R.id.choose_timeformat);
        timeformatName = (TextView) findViewById(R.id.timeformat_name);

        madhab_methodCalcul = (LinearLayout) findViewById(R.id.madhab_method_calcul);
        methodName = (TextView) findViewById(R.id.method_name);
        chooseMethodCalcul = (LinearLayout) findViewById(R.id.choose_method_calcul);
        chooseMadhab = (LinearLayout) findViewById(R.id.choose_madhab);
        madhabName = (TextView) findViewById(R.id.madhab_name);

        summer_time = (LinearLayout) findViewById(R.id.change_summer_time);
        // Turning auto on rewrites the method, the madhab and both status flags, then recomputes
        // the preview in place without a restart. Turning it off only clears the flags and leaves
        // the Egyptian defaults stored until the user picks something else.
        autoMethod.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // As in the time-format listener, the switch is already in state b, so this causes
                // no second callback.
                autoMethod.setChecked(b);
                if(b){
                    cityPrefs.setMethodCalculAutoManuel(true);
                    cityPrefs.setStatusMethodCalcul(true);
                    cityPrefs.setStatusMadhab(true);
                    cityPrefs.setMethodCalcul("الهيئة المصرية العامة للمساحة");
                    cityPrefs.setMethodCalculTr(R.string.egypt);
                    cityPrefs.setMadhab("مذهب الجمهور");
                    cityPrefs.setMadhabTr(R.string.madhab_jomhor);
                    getMethodCalcul(cityPrefs.getCountryIsoCode());

                    // Check callbacks arrive on the main thread, so this Runnable runs inline. By
                    // then initComponent has looked up the six new_time labels.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            madhab_methodCalcul.setBackgroundColor(getResources().getColor(R.color.white));
                            methodName.setText(getString(cityPrefs.getMethodCalculTr()));
                            madhabName.setText(getString(cityPrefs.getMadhabTr()));

                            // initTime recomputes after the preference writes above, so the
                            // preview shows the Egyptian survey method with the majority madhab.
                            initTime(Activity_PrayerTimeCalcul.this);
                            newFajrTime.setText(affiche_prayerFormat(fajr_hour,fajr_minute));
                            newChoroqTime.setText(affiche_prayerFormat(choroq_hour,choroq_minute));
                            newDuhrTime.setText(affiche_prayerFormat(dohr_hour,dohr_minute));
                            newAsrTime.setText(affiche_prayerFormat(asr_hour,asr_minute));
                            newMaghrebTime.setText(affiche_prayerFormat(maghrib_hour,maghrib_minute));
                            newIshaTime.setText(affiche_prayerFormat(aicha_hour,aicha_minute));
                        }
                    });
                }else {
                    cityPrefs.setMethodCalculAutoManuel(false);
                    cityPrefs.setStatusMethodCalcul(false);
                    cityPrefs.setStatusMadhab(false);
                }
            }
        });

        // In auto mode the choosers are disabled by this flag check rather than by disabling the
        // views.
        chooseMethodCalcul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cityPrefs.isMethodCalculAutoManuel()){
                    Log.e("auto method calcul","active");

                }else{
                    // The dialog opens without blocking, so the recompute just below still sees
                    // the method stored before the user picks. The dialog's OK button recomputes
                    // again after the choice.
                    selectMethodCalcul();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            initTime(Activity_PrayerTimeCalcul.this);
                            newFajrTime.setText(affiche_prayerFormat(fajr_hour,fajr_minute));
                            newChoroqTime.setText(affiche_prayerFormat(choroq_hour,choroq_minute));
                            newDuhrTime.setText(affiche_prayerFormat(dohr_hour,dohr_minute));
                            newAsrTime.setText(affiche_prayerFormat(asr_hour,asr_minute));
                            newMaghrebTime.setText(affiche_prayerFormat(maghrib_hour,maghrib_minute));
                            newIshaTime.setText(affiche_prayerFormat(aicha_hour,aicha_minute));
                        }
                    });
                }


            }
        });

        chooseMadhab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cityPrefs.isMethodCalculAutoManuel()){
                    Log.e("auto method calcul","active");

                }else{
                    // The madhab dialog's OK restarts the activity. The refresh below therefore
                    // only repeats the current values while the dialog is open.
                    selectMadhab();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initTime(Activity_PrayerTimeCalcul.this);
                            newFajrTime.setText(affiche_prayerFormat(fajr_hour,fajr_minute));
                            newChoroqTime.setText(affiche_prayerFormat(choroq_hour,choroq_minute));
                            newDuhrTime.setText(affiche_prayerFormat(dohr_hour,dohr_minute));
                            newAsrTime.setText(affiche_prayerFormat(asr_hour,asr_minute));
                            newMaghrebTime.setText(affiche_prayerFormat(maghrib_hour,maghrib_minute));
                            newIshaTime.setText(affiche_prayerFormat(aicha_hour,aicha_minute));
                        }
                    });
                }
            }
        });

        // These lookups come after the listeners above but before any label is written. Any
        // listener that fired before this point would find the new_time fields still null.
        newFajrTime = (TextView) findViewById(R.id.new_time_fajr);
        newDuhrTime = (TextView) findViewById(R.id.new_time_duhr);
        newChoroqTime = (TextView) findViewById(R.id.new_time_chorok);
        newAsrTime = (TextView) findViewById(R.id.new_time_asr);
        newMaghrebTime = (TextView) findViewById(R.id.new_time_maghreb);
        newIshaTime = (TextView) findViewById(R.id.new_time_isha);

        fajrMin = (TextView) findViewById(R.id.min_fajr);
        duhrMin = (TextView) findViewById(R.id.min_duhr);
        choroqMin = (TextView) findViewById(R.id.min_chorok);
        asrMin = (TextView) findViewById(R.id.min_asr);
        maghrebMin = (TextView) findViewById(R.id.min_maghreb);
        ishaMin= (TextView) findViewById(R.id.min_isha);

        addFajrMin = (ImageButton) findViewById(R.id.add_min_fajr);
        removeFajrMin = (ImageButton) findViewById(R.id.remove_min_fajr);
        addChoroqMin = (ImageButton) findViewById(R.id.add_min_chorok);
        removeChoroqMin = (ImageButton) findViewById(R.id.remove_min_chorok);
        addDuhrrMin = (ImageButton) findViewById(R.id.add_min_duhr);
        removeDuhrMin = (ImageButton) findViewById(R.id.remove_min_duhr);
        addAsrMin = (ImageButton) findViewById(R.id.add_min_asr);
        removeAsrMin = (ImageButton) findViewById(R.id.remove_min_asr);
        addMaghrebMin = (ImageButton) findViewById(R.id.add_min_maghreb);
        removeMaghrebMin = (ImageButton) findViewById(R.id.remove_min_maghreb);
        addIshaMin = (ImageButton) findViewById(R.id.add_min_isha);
        removeIshaMin = (ImageButton) findViewById(R.id.remove_min_isha);

        // The fields hold what initTime computed at the top of onCreate, from the settings stored
        // when the screen opened.
        newFajrTime.setText(affiche_prayerFormat(fajr_hour,fajr_minute));
        newChoroqTime.setText(affiche_prayerFormat(choroq_hour,choroq_minute));
        newDuhrTime.setText(affiche_prayerFormat(dohr_hour,dohr_minute));
        newAsrTime.setText(affiche_prayerFormat(asr_hour,asr_minute));
        newMaghrebTime.setText(affiche_prayerFormat(maghrib_hour,maghrib_minute));
        newIshaTime.setText(affiche_prayerFormat(aicha_hour,aicha_minute));

        // Concatenating with "" turns each stored int into its text form, so an offset of -3 shows
        // as "-3".
        fajrMin.setText(""+cityPrefs.getFajrMin());
        choroqMin.setText(""+cityPrefs.getChoroqMin());
        duhrMin.setText(""+cityPrefs.getDuhrMin());
        asrMin.setText(""+cityPrefs.getAsrMin());
        maghrebMin.setText(""+cityPrefs.getMaghrebMin());
        ishaMin.setText(""+ cityPrefs.getIshaMin());

        // Each button reads the stored offset, steps it by one, stores and shows it, then reruns
        // initTime for all six prayers. It relabels only its own prayer, since the other inputs
        // did not change. There is no bound on the offset, while initTime's single 60-minute carry
        // expects the library minute plus the offset to stay within -60..119.
        addFajrMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a stored offset of 4 this stores and shows 5. The Fajr preview then moves
                // one minute later, for example from "5 : 09" to "5 : 10".
                i = cityPrefs.getFajrMin() + 1;
                cityPrefs.setFajrMin(i);
                fajrMin.setText(""+i);
                initTime(Activity_PrayerTimeCalcul.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newFajrTime.setText(affiche_prayerFormat(fajr_hour,fajr_minute));
                    }
                });
            }
        });

        // Offsets may go below zero. With a library Fajr of 5:00 and an offset of -1, the minute
        // is -1; initTime wraps it to 59 and the hour to 4, giving "4 : 59" in 24-hour format.
        removeFajrMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                i = cityPrefs.getFajrMin() - 1;
                cityPrefs.setFajrMin(i);
                fajrMin.setText(""+i);
                initTime(Activity_PrayerTimeCalcul.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newFajrTime.setText(affiche_prayerFormat(fajr_hour,fajr_minute));
                    }
                });
            }
        });

        // Choroq is fed by the library entry named "Shurooq", and this pair edits the offset
        // applied to it.
        addChoroqMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                i = cityPrefs.getChoroqMin() + 1;
                cityPrefs.setChoroqMin(i);
                choroqMin.setText(""+i);
                initTime(Activity_PrayerTimeCalcul.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newChoroqTime.setText(affiche_prayerFormat(choroq_hour,choroq_minute));
                    }
                });
            }
        });

        // Decrementing works the same way. With sunrise at 6:30, three presses from 0 store -3 and
        // show "6 : 27".
        removeChoroqMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                i = cityPrefs.getChoroqMin() - 1;
                cityPrefs.setChoroqMin(i);
                choroqMin.setText(""+i);
                initTime(Activity_PrayerTimeCalcul.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newChoroqTime.setText(affiche_prayerFormat(choroq_hour,choroq_minute));
                    }
                });
            }
        });

        // Duhr matches the library entry named "Zuhr". A click that carries past the hour, as in
        // 12:59 plus one, becomes minute 0 and the next hour.
        addDuhrrMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                i = cityPrefs.getDuhrMin() + 1;
                cityPrefs.setDuhrMin(i);
                duhrMin.setText(""+i);
                initTime(Activity_PrayerTimeCalcul.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newDuhrTime.setText(affiche_prayerFormat(dohr_hour,dohr_minute));
                    }
                });
            }
        });

        // Removing a minute from a Zuhr time of 13:00 gives minute -1, which initTime turns into
        // 12:59 (plus summerHour).
        removeDuhrMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                i = cityPrefs.getDuhrMin() - 1;
                cityPrefs.setDuhrMin(i);
                duhrMin.setText(""+i);
                initTime(Activity_PrayerTimeCalcul.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newDuhrTime.setText(affiche_prayerFormat(dohr_hour,dohr_minute));
                    }
                });

            }
        });

        // The Asr offset is added after the library has applied the standard's own offsets, so the
        // two adjustments stack.
        addAsrMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                i = cityPrefs.getAsrMin() + 1;
                cityPrefs.setAsrMin(i);
                asrMin.setText(""+i);
                initTime(Activity_PrayerTimeCalcul.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newAsrTime.setText(affiche_prayerFormat(asr_hour,asr_minute));
                    }
                });
            }
        });

        // Like the other minus buttons, this lets the Asr offset go negative without limit; the
        // value is stored and shown as it is.
        removeAsrMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                i = cityPrefs.getAsrMin() - 1;
                cityPrefs.setAsrMin(i);
                asrMin.setText(""+i);
                initTime(Activity_PrayerTimeCalcul.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newAsrTime.setText(affiche_prayerFormat(asr_hour,asr_minute));
                    }
                });
            }
        });

        // The Maghreb pair edits the offset that initTime adds to the library entry named
        // "Maghrib".
        addMaghrebMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                i = cityPrefs.getMaghrebMin() + 1;
                cityPrefs.setMaghrebMin(i);
                maghrebMin.setText(""+i);
                initTime(Activity_PrayerTimeCalcul.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newMaghrebTime.setText(affiche_prayerFormat(maghrib_hour,maghrib_minute));
                    }
                });
            }
        });

        // With Maghrib at 19:00 and an offset of -1, initTime shows "18 : 59" in 24-hour format,
        // or "6 : 59 PM" in 12-hour format.
        removeMaghrebMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                i = cityPrefs.getMaghrebMin() - 1;
                cityPrefs.setMaghrebMin(i);
                maghrebMin.setText(""+i);
                initTime(Activity_PrayerTimeCalcul.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newMaghrebTime.setText(affiche_prayerFormat(maghrib_hour,maghrib_minute));
                    }
                });
            }
        });

        // Isha is the only prayer whose hour initTime folds back below 24, so a late Isha pushed
        // past midnight reads as an early hour.
        addIshaMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                i = cityPrefs.getIshaMin() + 1;
                cityPrefs.setIshaMin(i);
                ishaMin.setText(""+i);
                initTime(Activity_PrayerTimeCalcul.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newIshaTime.setText(affiche_prayerFormat(aicha_hour,aicha_minute));
                    }
                });
            }
        });

        // Isha at 20:05 with an offset of -6 gives minute -1, which initTime wraps to 19:59.
        removeIshaMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                i = cityPrefs.getIshaMin() - 1;
                cityPrefs.setIshaMin(i);
                ishaMin.setText(""+i);
                initTime(Activity_PrayerTimeCalcul.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newIshaTime.setText(affiche_prayerFormat(aicha_hour,aicha_minute));
                    }
                });
            }
        });



        // The summer-hour dialog restarts the activity when its button is pressed, which is how
        // the new hour shift reaches the preview.
        summer_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addHourSummerTime();
            }
        });

    }

    //select time Format
    void selectTimeFormat() {
        // A fresh list is built for each dialog, so the adapter can change it without touching
        // timeformatArray.
        ArrayList<String> timeformatArray_array = new ArrayList<>();

        for (int i = 0; i < timeformatArray.length; i++) {
            timeformatArray_array.add(timeformatArray[i]);
        }
        ViewGroup viewGroup = findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with the content view as parent but attachToRoot false gives the root its
        // layout params without adding it to the screen; the AlertDialog hosts it instead.
        View dialogView = inflater.inflate(R.layout.timezone_listview, viewGroup, false);

        AlertDialog.Builder alertaDialog = new AlertDialog.Builder(this);
        alertaDialog.setView(dialogView);
        final AlertDialog alertDialog;

        // Back or an outside tap closes the dialog without refreshAct. Any row already clicked has
        // been stored by the adapter, so the change shows on the next start of the screen.
        alertaDialog.setCancelable(true);

        alertDialog = alertaDialog.create();
        alertDialog.show();

        // Views are looked up on dialogView, which works whether or not the dialog is showing.
        Button ok = (Button) dialogView.findViewById(R.id.buttonOk);

        // Find the ListView resource.
        ListView listView = (ListView) dialogView.findViewById(R.id.listview);
        TextView list_name = (TextView) dialogView.findViewById(R.id.list_name);
        list_name.setText("اختيار تنسيق 24/12");


        // The adapter stores the pick in CityPrefs and updates timeformatName as soon as a radio
        // button is clicked.
        TimeFormatAdapter timeFormatAdapter = new TimeFormatAdapter(Activity_PrayerTimeCalcul.this, timeformatArray_array);


        listView.setAdapter(timeFormatAdapter);


        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // OK closes the dialog and restarts, so every preview label is rebuilt in the
                // chosen format.
                alertDialog.cancel();
                refreshAct();


            }
        });
    }

    //select madhab
    void selectMadhab() {

        // The two lists are built in step: the label that is stored and the resource id shown for
        // it.
        ArrayList<String> madhab_array = new ArrayList<>();

        ArrayList<Integer> madhab_array_int = new ArrayList<>();

        for (int i = 0; i < madhab.length; i++) {
            madhab_array.add(madhab[i]);
            madhab_array_int.add(madhab_int[i]);
        }
        ViewGroup viewGroup = findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.timezone_listview, viewGroup, false);

        AlertDialog.Builder alertaDialog = new AlertDialog.Builder(this);
        alertaDialog.setView(dialogView);
        final AlertDialog alertDialog;

        alertaDialog.setCancelable(true);

        alertDialog = alertaDialog.create();
        alertDialog.show();

        Button ok = (Button) dialogView.findViewById(R.id.buttonOk);

        // Find the ListView resource.
        ListView listView = (ListView) dialogView.findViewById(R.id.listview);

        TextView list_name = (TextView) dialogView.findViewById(R.id.list_name);
        list_name.setText(getString(R.string.choose_madhab));


        // On a click the adapter writes both the label and its resource id to CityPrefs and
        // relabels madhabName.
        MadhabAdapter madhabAdapter = new MadhabAdapter(Activity_PrayerTimeCalcul.this, madhab_array, madhab_array_int);


        listView.setAdapter(madhabAdapter);


        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                alertDialog.cancel();

                // Restarting recomputes the preview from the new madhab. The chooser's click
                // handler refreshed it before the choice was made.
                refreshAct();

            }
        });
    }

    //select calculation method
    void selectMethodCalcul() {

        ArrayList<String> methodCalcul_array = new ArrayList<>();

        ArrayList<Integer> methodCalcul_array_int = new ArrayList<>();

        // Both arrays are read at index i up to methodCalcul.length, so methodCalcul_int must be
        // at least that long.
        for (int i = 0; i < methodCalcul.length; i++) {
            methodCalcul_array.add(methodCalcul[i]);
            methodCalcul_array_int.add(methodCalcul_int[i]);
        }
        ViewGroup viewGroup = findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.timezone_listview, viewGroup, false);

        AlertDialog.Builder alertaDialog = new AlertDialog.Builder(this);
        alertaDialog.setView(dialogView);
        final AlertDialog alertDialog;

        alertaDialog.setCancelable(true);

        alertDialog = alertaDialog.create();
        alertDialog.show();

        Button ok = (Button) dialogView.findViewById(R.id.buttonOk);

        ListView listView = (ListView) dialogView.findViewById(R.id.listview);

        TextView list_name = (TextView) dialogView.findViewById(R.id.list_name);
        list_name.setText(getResources().getString(R.string.choose_method_calcul));
        // Clicking a row stores the label and the resource id at once and relabels methodName.
        MethodCalculAdapter methodCalculAdapter = new MethodCalculAdapter(Activity_PrayerTimeCalcul.this, methodCalcul_array, methodCalcul_array_int);


        listView.setAdapter(methodCalculAdapter);


        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Unlike the other two dialogs, OK here does not restart. It recomputes in place,
                // because the adapter has already updated methodName and only the six times are
                // left to redraw.
                alertDialog.cancel();

                initTime(Activity_PrayerTimeCalcul.this);
                newFajrTime.setText(affiche_prayerFormat(fajr_hour, fajr_minute));
                newChoroqTime.setText(affiche_prayerFormat(choroq_hour, choroq_minute));
                newDuhrTime.setText(affiche_prayerFormat(dohr_hour, dohr_minute));
                newAsrTime.setText(affiche_prayerFormat(asr_hour, asr_minute));
                newMaghrebTime.setText(affiche_prayerFormat(maghrib_hour, maghrib_minute));
                newIshaTime.setText(affiche_prayerFormat(aicha_hour, aicha_minute));

            }
        });
    }

    /*
     * Computes today's prayer times (Fajr, Choroq, Dohr, Asr, Maghreb and Aicha)
     * for the selected city and calculation method. The per-prayer minute offset
     * and the summer hour from the preferences are applied, and the hour and
     * minute of each prayer are stored in the fields above. initTime(context, day) does the same
     * for the day of the given date (the monthly table).
     */
    //Prayer Time calculation

	public void initTime(Context context)
    {
        initTime(context, new Date());
    }

	/**
	 * Every branch takes the same three steps: configure a Prayer for the stored label (and, in
	 * most branches, the madhab), ask the library for the day's times, then add the user's
	 * per-prayer minute offset and summerHour to each field. Offsets given to setOffsetMinutes go
	 * to the library. The CityPrefs minute offsets are a separate layer added by the code here.
	 */
	public void initTime(Context context, Date day)
    {
        
        // The value from GeneralPrefs replaces this 0. addHourSummerTime stores 1, 0 or -1, and it
        // is added to every hour below.
        int summerHour = 0 ;
        GeneralPrefs generalPrefs = new GeneralPrefs(context);
        summerHour = generalPrefs.getSummerHourTime();

        // A fresh CityPrefs is made on each call, separate from the activity field. This is what
        // lets onCreate call initTime before initComponent, and lets a caller pass any Context.
        CityPrefs CitySelected = new CityPrefs(context);


        // Branches are tried in order with equalsIgnoreCase on the stored label. The first match
        // wins and the rest are skipped.
        if(CitySelected.getMethodCalcul().equalsIgnoreCase("وزارة الأوقاف المغربية")){

            // This branch never reads the madhab, so the same method applies whichever madhab is
            // stored. The Prayer is built, given its method and located in one chain, with
            // elevation 0.
            Prayer prayerDUMMY = new Prayer()
                    .setMethod(Method.fromStandard(StandardMethod.MOROCCO_AWQAF)
                            .setUseOffset(true)
                            .setOffsetMinutes(new double[]{1,-1,6,2,6,1}))
                    .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            // The date is the given day (the current instant for initTime(context)), so today's
            // results only move to the next day when initTime is called again after midnight. The zone comes from the city's stored id
            // through TimeZone.getTimeZone, which falls back to GMT for an id it does not
            // recognise.
            prayerDUMMY.setDate(day, TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            // The map holds one PrayerTime for each TimeType. Iteration order does not matter,
            // because each entry writes only its own pair of fields.
            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            // Entries are matched by the names TimeNames returns for a null argument. A TimeType
            // whose name is none of the six strings below is skipped.
            TimeNames timeNames = TimeNames.getInstance(null);

            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                // Worked example: library Fajr 4:55, user offset +7, summerHour 1. The minute 62
                // is at least 60, so it becomes 2 and the hour 4+1+1 = 6, shown as "6 : 02" in
                // 24-hour format.
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        // There is one carry step only. It lands in 0..59 only when the library
                        // minute plus the offset is within -60..119, so the offset should stay
                        // within ±60.
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    // The Shurooq entry fills the choroq fields, which are shown on the
                    // new_time_chorok label.
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    // Zuhr example: 12:40 with an offset of -45 gives -5, which is wrapped to 55
                    // with hour 11, plus summerHour.
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    // Assr fills the asr fields using the same carry rule; the madhab setting of
                    // the Prayer, when set, is what moves this time.
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    // Maghrib example: 18:58 with +2 gives 60, which is at least 60, so the minute
                    // becomes 0 and the hour 19, plus summerHour.
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    // Isha works like the others, followed by one extra check on the hour.
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    // Only Isha's hour is folded back below 24. Example: 23:50 with +15 gives 65,
                    // so minute 5 and hour 24, which becomes 0 and shows "0 : 05". The other five
                    // hours get no such check.
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("الهيئة المصرية العامة للمساحة")){

            // Both madhab cases share the EGYPT_SURVEY standard, the 19.5 and 17.5 angles and the
            // same six library offsets. Only the Mathhab passed differs.
            Prayer prayerDUMMY = new Prayer();
            if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.EGYPT_SURVEY)
                        .setMathhab(Mathhab.SHAFII)
                        .setFajrAngle(19.5)
                        .setIshaaAngle(17.5)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{0,1,2,1,3,3}));
            }else{
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.EGYPT_SURVEY)
                        .setMathhab(Mathhab.HANAFI)
                        .setFajrAngle(19.5)
                        .setIshaaAngle(17.5)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{0,1,2,1,3,3}));
            }
            // The location comes from the city's latitude and longitude in CityPrefs, with
            // elevation 0, and is set after the method here.
            prayerDUMMY.setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            // Same date rule as every branch: the given day in the city's stored zone.
            prayerDUMMY.setDate(day, TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            // The times are read only after method, location and date are all set on prayerDUMMY.
            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    // The folding is identical to the Morocco branch; only the library's input
                    // configuration differs between branches.
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    // As in every branch, only aicha_hour gets the 24-hour fold.
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("وزارة الشؤون الدينية تونس")){
            // This uses the same EGYPT_SURVEY base and angles as the Egyptian branch; only the six
            // library offsets change. Some of them are negative, so the library can move a time
            // earlier before the user offset is added.
            Prayer prayerDUMMY = new Prayer();
            if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.EGYPT_SURVEY)
                        .setMathhab(Mathhab.SHAFII)
                        .setFajrAngle(19.5)
                        .setIshaaAngle(17.5)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{-5,-7,6,5,9,15}));
            }else{
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.EGYPT_SURVEY)
                        .setMathhab(Mathhab.HANAFI)
                        .setFajrAngle(19.5)
                        .setIshaaAngle(17.5)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{-5,-7,6,5,9,15}));
            }
            prayerDUMMY.setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            // The date and zone rule is shared with the other branches: the given day in the
            // city's stored zone.
            prayerDUMMY.setDate(day, TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    // With a library offset already applied, a user offset of -10 on Fajr 5:04
                    // gives -6, which is wrapped to 54 with hour 4, plus summerHour.
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    // Assr example: 15:58 with +3 gives 61, so minute 1 and hour 16, plus
                    // summerHour.
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("وزارة الشؤون الدينية و الأوقاف الجزائر")){
            // EGYPT_SURVEY is used again with this branch's own library offsets. The madhab
            // chooses SHAFII or HANAFI as in the other Egyptian-based branches.
            Prayer prayerDUMMY = new Prayer();
            if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.EGYPT_SURVEY)
                        .setMathhab(Mathhab.SHAFII)
                        .setFajrAngle(19.5)
                        .setIshaaAngle(17.5)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{12,2,2,3,5,-2}));
            }else{
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.EGYPT_SURVEY)
                        .setMathhab(Mathhab.HANAFI)
                        .setFajrAngle(19.5)
                        .setIshaaAngle(17.5)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{12,2,2,3,5,-2}));
            }
            prayerDUMMY.setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            // The zone id comes from getTimezoneCalcul. An id TimeZone does not recognise falls
            // back to GMT, which shifts every time here.
            prayerDUMMY.setDate(day, TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("رابطة العالم الإسلامي")){
            // No library offsets are configured in this branch; only the Mathhab is set on
            // MUSLIM_LEAGUE. The user's per-prayer minutes are therefore the only adjustment.
            Prayer prayerDUMMY = new Prayer();
            if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.MUSLIM_LEAGUE).setMathhab(Mathhab.SHAFII));
            }else{
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.MUSLIM_LEAGUE).setMathhab(Mathhab.HANAFI));
            }
            prayerDUMMY.setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            prayerDUMMY.setDate(day, TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                // Same per-prayer folding; with no library offsets, the minute here is the
                // library's raw minute plus the user offset.
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("جامعة العلوم الإسلامية بكراتشي")){
            // Here the madhab chooses between two standards, KARACHI_SHAF and KARACHI_HANAF,
            // instead of calling setMathhab.
            Prayer prayerDUMMY = new Prayer();
            if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.KARACHI_SHAF));
            }else{
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.KARACHI_HANAF));
            }
            prayerDUMMY.setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            // The day passed in decides the date, so initTime(context, day) yields that day's
            // Karachi times.
            prayerDUMMY.setDate(day, TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("وزارة الأوقاف والشؤون الإسلامية الاردن")){
            // The Ramadan test uses Calendar.getInstance(), which is the current date, not the day
            // parameter. A call for any other date therefore picks the standard by the current
            // Hijri month.
            Prayer prayerDUMMY = new Prayer();
            PrefsCalendar prefsCalendar = new PrefsCalendar(context);
            // getSimpleDateMonth is given the value from PrefsCalendar.getHijriDateM. The result
            // is compared with the spelling "Ramadhan", and any other month or spelling selects
            // plain UMM_ALQURRA.
            String monthnow = HijriCalendarDate.getSimpleDateMonth(Calendar.getInstance(),prefsCalendar.getHijriDateM());
            if(monthnow.equalsIgnoreCase("Ramadhan"))
            {
                // All four combinations (Ramadan or not, majority or Hanafi) share the same six
                // library offsets; only the standard and the Mathhab vary.
                if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                    prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.UMM_ALQURRA_RAMADAN).setMathhab(Mathhab.SHAFII)
                            .setUseOffset(true)
                            .setOffsetMinutes(new double[]{1,-4,2,2,8,-6}));
                }else{
                    prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.UMM_ALQURRA_RAMADAN).setMathhab(Mathhab.HANAFI)
                            .setUseOffset(true)
                            .setOffsetMinutes(new double[]{1,-4,2,2,8,-6}));
                }
            }else{
                if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                    prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.UMM_ALQURRA).setMathhab(Mathhab.SHAFII)
                            .setUseOffset(true)
                            .setOffsetMinutes(new double[]{1,-4,2,2,8,-6}));
                }else{
                    prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.UMM_ALQURRA).setMathhab(Mathhab.HANAFI)
                            .setUseOffset(true)
                            .setOffsetMinutes(new double[]{1,-4,2,2,8,-6}));
                }
            }



            // The location is set after the method has been chosen by both the month test and the
            // madhab test.
            prayerDUMMY.setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            prayerDUMMY.setDate(day, TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    // Fajr folding follows the common rule regardless of which of the four
                    // configurations was chosen above.
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("جامعة أم القرى بمكة المكرمة")){
            // This uses the same Ramadan switch as the Jordan branch, and the same reliance on the
            // current date, with a different set of library offsets.
            Prayer prayerDUMMY = new Prayer();
            PrefsCalendar prefsCalendar = new PrefsCalendar(context);
            String monthnow = HijriCalendarDate.getSimpleDateMonth(Calendar.getInstance(),prefsCalendar.getHijriDateM());
            // Only the exact month name "Ramadhan", ignoring case, selects UMM_ALQURRA_RAMADAN.
            if(monthnow.equalsIgnoreCase("Ramadhan"))
            {
                if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                    prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.UMM_ALQURRA_RAMADAN).setMathhab(Mathhab.SHAFII)
                            .setUseOffset(true)
                            .setOffsetMinutes(new double[]{1,2,2,2,2,2}));
                }else{
                    prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.UMM_ALQURRA_RAMADAN).setMathhab(Mathhab.HANAFI)
                            .setUseOffset(true)
                            .setOffsetMinutes(new double[]{1,2,2,2,2,2}));
                }
            }else{
                if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                    prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.UMM_ALQURRA).setMathhab(Mathhab.SHAFII)
                            .setUseOffset(true)
                            .setOffsetMinutes(new double[]{1,2,2,2,2,2}));
                }else{
                    prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.UMM_ALQURRA).setMathhab(Mathhab.HANAFI)
                            .setUseOffset(true)
                            .setOffsetMinutes(new double[]{1,2,2,2,2,2}));
                }
            }

            prayerDUMMY.setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            prayerDUMMY.setDate(day, TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("الهيئة العامة للشؤون الإسلامية و الأوقاف الإمارات العربية المتحدة")){
            // This uses FIXED_ISHAA with both angles set to 18.2. setLocation is chained onto the
            // value setMethod returns, so no separate setLocation call follows.
            Prayer prayerDUMMY = new Prayer();
            if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.FIXED_ISHAA).setFajrAngle(18.2).setIshaaAngle(18.2)
                        .setMathhab(Mathhab.SHAFII)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{2,-1,4,2,5,-2}))
                        .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            }else{
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.FIXED_ISHAA).setFajrAngle(18.2).setIshaaAngle(18.2)
                        .setMathhab(Mathhab.HANAFI)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{2,-1,4,2,5,-2}))
                        .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            }
            // The date is set last, after the chained method and location.
            prayerDUMMY.setDate(day, TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("وزارة الأوقاف والشؤون الإسلامية قطر")){
            // This uses FIXED_ISHAA with a fajr angle of 18.0 and the value 90.0 passed to
            // setIshaaAngle. The two madhab cases differ only in the Mathhab and in the order of
            // the calls.
            Prayer prayerDUMMY = new Prayer();
            if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.FIXED_ISHAA).setMathhab(Mathhab.SHAFII)
                        .setIshaaAngle(90.0).setFajrAngle(18.0)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{0,2,1,2,4,4}));
            }else{
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.FIXED_ISHAA).setIshaaAngle(90.0)
                        .setMathhab(Mathhab.HANAFI).setFajrAngle(18.0)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{0,2,1,2,4,4}));
            }
            prayerDUMMY.setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            prayerDUMMY.setDate(day, TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    // The Isha fold applies here as well, so a late Isha shows an hour below 24.
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("وزارة الأوقاف والشؤون الإسلامية الكويت")){
            // The Karachi standards are chosen by madhab, then both angles are overridden (18.0
            // and 17.5) and library offsets are added.
            Prayer prayerDUMMY = new Prayer();
            if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.KARACHI_SHAF).setFajrAngle(18.0).setIshaaAngle(17.5)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{1,2,1,2,3,3}));
            }else{
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.KARACHI_HANAF).setFajrAngle(18.0).setIshaaAngle(17.5)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{1,2,1,2,3,3}));
            }
            prayerDUMMY.setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            prayerDUMMY.setDate(day, TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("الجمعية الإسلامية بأمريكا الشمالية")) {
            // The Prayer is first built and located with NORTH_AMERICA. The madhab test below then
            // calls setMethod on it with a NORTH_AMERICA method carrying only the Mathhab.
            Prayer prayerDUMMY = new Prayer()
                    .setMethod(Method.fromStandard(StandardMethod.NORTH_AMERICA)
                            .setUseOffset(true)
                            .setOffsetMinutes(new double[]{0, 0, 0, 0, 0, 0}))
                    .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            if (CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")) {
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.NORTH_AMERICA).setMathhab(Mathhab.SHAFII));
            } else {
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.NORTH_AMERICA).setMathhab(Mathhab.HANAFI));

            }
            // setDate comes after both method calls, so the times are computed with the method
            // from the madhab test.
            prayerDUMMY.setDate(day, TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if (fajr_minute < 0) {
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if (choroq_minute < 0) {
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if (dohr_minute < 0) {
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if (asr_minute < 0) {
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else asr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if (maghrib_minute < 0) {
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if (aicha_minute < 0) {
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    if (aicha_hour >= 24) {
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("اتحاد المنظمات الإسلامية بفرنسا")) {
            // In both cases the initial new Prayer() is replaced by a freshly built and located
            // Prayer. Both use Karachi standards with both angles at 12.0.
            Prayer prayerDUMMY = new Prayer();
            if (CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")) {
                prayerDUMMY = new Prayer()
                        .setMethod(Method.fromStandard(StandardMethod.KARACHI_SHAF)
                                .setFajrAngle(12.0).setIshaaAngle(12.0)
                                .setMathhab(Mathhab.SHAFII)
                                .setUseOffset(true)
                                .setOffsetMinutes(new double[]{-2, 2, 6, 2, 4, 5}))
                        .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            } else {
                prayerDUMMY = new Prayer()
                        .setMethod(Method.fromStandard(StandardMethod.KARACHI_HANAF)
                                .setFajrAngle(12.0)
                                .setIshaaAngle(12.0)
                                .setMathhab(Mathhab.HANAFI)
                                .setUseOffset(true)
                                .setOffsetMinutes(new double[]{-2, 2, 6, 2, 4, 5}))
                        .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);

            }
            // The replacement Prayer from the chosen case is the one whose date is set and whose
            // times are read.
            prayerDUMMY.setDate(day, TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if (fajr_minute < 0) {
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if (choroq_minute < 0) {
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if (dohr_minute < 0) {
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if (asr_minute < 0) {
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else asr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if (maghrib_minute < 0) {
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if (aicha_minute < 0) {
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    if (aicha_hour >= 24) {
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("مسجد باريس الكبير")) {
            // This has the same construction as the previous branch, with its own library offsets.
            Prayer prayerDUMMY = new Prayer();
            if (CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")) {
                prayerDUMMY = new Prayer()
                        .setMethod(Method.fromStandard(StandardMethod.KARACHI_SHAF)
                                .setFajrAngle(12.0).setIshaaAngle(12.0)
                                .setMathhab(Mathhab.SHAFII)
                                .setUseOffset(true)
                                .setOffsetMinutes(new double[]{-28, 2, 2, 1, 5, 9}))
                        .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            } else {
                prayerDUMMY = new Prayer()
                        .setMethod(Method.fromStandard(StandardMethod.KARACHI_HANAF)
                                .setFajrAngle(12.0)
                                .setIshaaAngle(12.0)
                                .setMathhab(Mathhab.HANAFI)
                                .setUseOffset(true)
                                .setOffsetMinutes(new double[]{-28, 2, 2, 1, 5, 9}))
                        .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);

            }
            prayerDUMMY.setDate(day, TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    // The library's own offset is already inside the minute read here, so only the
                    // user offset takes part in the carry check.
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if (fajr_minute < 0) {
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if (choroq_minute < 0) {
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if (dohr_minute < 0) {
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if (asr_minute < 0) {
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else asr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if (maghrib_minute < 0) {
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if (aicha_minute < 0) {
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    if (aicha_hour >= 24) {
                        aicha_hour -= 24;
                    }
                }
            }
        }
        else if(CitySelected.getMethodCalcul().equalsIgnoreCase("معهد الجيوفيزياء بجامعة طهران")){
            // The Karachi standards are chosen by madhab, with angles 17.7 and 14.0. onCreate
            // hides the madhab label for this method even though the madhab is still read here.
            Prayer prayerDUMMY = new Prayer()
                    .setMethod(Method.fromStandard(StandardMethod.KARACHI_SHAF)
                            .setUseOffset(true)
                            .setOffsetMinutes(new double[]{0,0,0,0,0,0}))
                    .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.KARACHI_SHAF).setFajrAngle(17.7).setIshaaAngle(14.0));
            }else{
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.KARACHI_HANAF).setFajrAngle(17.7).setIshaaAngle(14.0));
            }
            prayerDUMMY.setDate(day, TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }
        else if(CitySelected.getMethodCalcul().equalsIgnoreCase("وزارة الأوقاف والشؤون الإسلامية البحرين")) {
            // This uses FIXED_ISHAA with a fajr angle of 19.5 and setIshaaAngle(90), the same
            // pattern as the Qatar branch with different offsets.
            Prayer prayerDUMMY = new Prayer();
            if (CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")) {
                prayerDUMMY = new Prayer()
                        .setMethod(Method.fromStandard(StandardMethod.FIXED_ISHAA)
                                .setMathhab(Mathhab.SHAFII)
                                .setIshaaAngle(90)
                                .setFajrAngle(19.5)
                                .setUseOffset(true)
                                .setOffsetMinutes(new double[]{2, 2, 1, 1, 2, 2}))
                        .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            } else {

                prayerDUMMY = new Prayer()
                        .setMethod(Method.fromStandard(StandardMethod.FIXED_ISHAA)
                                .setIshaaAngle(90)
                                .setMathhab(Mathhab.HANAFI)
                                .setFajrAngle(19.5)
                                .setUseOffset(true)
                                .setOffsetMinutes(new double[]{2, 2, 1, 1, 2, 2}))
                        .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);

            }
            prayerDUMMY.setDate(day, TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if (fajr_minute < 0) {
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if (choroq_minute < 0) {
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if (dohr_minute < 0) {
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if (asr_minute < 0) {
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else asr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if (maghrib_minute < 0) {
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if (aicha_minute < 0) {
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    if (aicha_hour >= 24) {
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("وزارة الأوقاف والشؤون الدينية عمان")) {
            // This uses UMM_ALQURRA without the Ramadan switch found in the Mecca and Jordan
            // branches. Only the fajr angle is overridden, to 18.
            Prayer prayerDUMMY = new Prayer();
            if (CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")) {
                prayerDUMMY = new Prayer()
                        .setMethod(Method.fromStandard(StandardMethod.UMM_ALQURRA)
                                .setMathhab(Mathhab.SHAFII)
                                .setFajrAngle(18)
                                .setUseOffset(true)
                                .setOffsetMinutes(new double[]{3, 3, 7, 7, 8, -3}))
                        .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            } else {

                prayerDUMMY = new Prayer()
                        .setMethod(Method.fromStandard(StandardMethod.UMM_ALQURRA)
                                .setFajrAngle(18)
                                .setMathhab(Mathhab.HANAFI)
                                .setUseOffset(true)
                                .setOffsetMinutes(new double[]{3, 3, 7, 7, 8, -3}))
                        .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);

            }
            // This is the last branch. A label that reaches past it leaves all twelve fields as
            // the previous call left them.
            prayerDUMMY.setDate(day, TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if (fajr_minute < 0) {
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if (choroq_minute < 0) {
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if (dohr_minute < 0) {
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if (asr_minute < 0) {
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else asr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if (maghrib_minute < 0) {
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if (aicha_minute < 0) {
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    if (aicha_hour >= 24) {
                        aicha_hour -= 24;
                    }
                }
            }
        }
	}

    /**
     * The hour shift is written to GeneralPrefs as soon as a radio button changes. The button only
     * closes the dialog and restarts the activity, so that initTime picks up the shift.
     */
    private void addHourSummerTime(){

        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.summer_time_customdialog, viewGroup, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);

        // This is created once and captured by both listeners below.
        final GeneralPrefs generalPrefs=new GeneralPrefs(getBaseContext());
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        final Button buttonNo = (Button) dialogView.findViewById(R.id.buttonNo);
        final RadioGroup group_summer_time = (RadioGroup) dialogView.findViewById(R.id.group_summer_time);
        final RadioButton add_one_hour = (RadioButton) dialogView.findViewById(R.id.add_one_hour);
        final RadioButton minus_one_hour = (RadioButton) dialogView.findViewById(R.id.minus_one_hour);
        final RadioButton normal_hour = (RadioButton) dialogView.findViewById(R.id.normal_hour);

        // A stored value other than 0, 1 or -1 leaves all three buttons unchecked.
        if(generalPrefs.getSummerHourTime()==0){
            normal_hour.setChecked(true);
        } else  if(generalPrefs.getSummerHourTime()==1){
            add_one_hour.setChecked(true);
        } else  if(generalPrefs.getSummerHourTime()==-1){
            minus_one_hour.setChecked(true);
        }

        group_summer_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {


                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                // The add check is a separate if, so after it the else-if chain below also runs
                // but matches nothing. Each id maps to exactly one stored value.
                if(checkedRadioButtonId == R.id.add_one_hour)
                {  add_one_hour.setChecked(true);
                    generalPrefs.setSummerHourTime(1);

                }

                if(checkedRadioButtonId == R.id.normal_hour){
                    normal_hour.setChecked(true);
                    generalPrefs.setSummerHourTime(0);
                }
                else if(checkedRadioButtonId == R.id.minus_one_hour) {
                    minus_one_hour.setChecked(true);
                    generalPrefs.setSummerHourTime(-1);
                }

            }
        });




        // Closing by back or an outside tap skips refreshAct. The shift is already stored and
        // appears the next time the screen starts.
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                refreshAct();

            }
        });


    }

    /**
     * Formats one prayer time for a label. It reads the format from the cityPrefs field each time,
     * so it must run after initComponent. Any stored value other than "24", ignoring case, gives
     * the 12-hour form.
     */
    public String affiche_prayerFormat(int hour, int min) {
        String stringFormat;
        if (cityPrefs.getTimeFormat().equalsIgnoreCase("24")) {
            // 24-hour examples: (5, 7) gives "5 : 07" and (18, 30) gives "18 : 30". The hour is
            // not zero-padded.
            if (min < 10) {
                stringFormat = (hour) + " : 0" + (min);
            } else {
                stringFormat = (hour) + " : " + (min);
            }
        } else {

            // 12-hour examples: (13, 5) gives "1:05 PM" with no spaces around the colon, while
            // (13, 45) gives "1 : 45 PM" with them, and (0, 30) gives "12 : 30 AM".
            if (min < 10) {
                stringFormat = (displayTimeFormat12(hour)) + ":0" + min + " " + displayTimeFormat12AMPM(hour);
            } else {
                stringFormat = (displayTimeFormat12(hour)) + " : " + min + " " + displayTimeFormat12AMPM(hour);
            }
        }

        return stringFormat;
    }

    /**
     * Starts a new instance of this same class and finishes this one, so onCreate rebuilds every
     * field, dialog and listener from the stored preferences.
     */
    private void refreshAct() {
        Intent intent = new Intent(this, getClass());
        startActivity(intent);
        finish();
    }


    /**
     * Launches AthanSetting2 with the extra "setting" set to "sett" before the default back
     * handling finishes this activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, AthanSetting2.class);
        intent.putExtra("setting", "sett");
        startActivity(intent);
        super.onBackPressed();
    }

    void getMethodCalcul(String countrycode) {

        Log.d("TAG", "country code is" + countrycode);

        cityPrefs.getMethodCalcul();
        cityPrefs.getMadhab();
        cityPrefs.getTimezoneCalcul();
        cityPrefs.getTimeFormat();


    }


    /**
     * 13..23 become 1..11, 12 stays 12 and 0 becomes 12. Values from 1 to 11 pass through
     * unchanged.
     */
    private int displayTimeFormat12(int timeCalendar) {
        if (timeCalendar > 12) {
            timeCalendar -= 12;
        }
        if (timeCalendar == 0) {
            timeCalendar = 12;
        }
        return timeCalendar;
    }

    /**
     * 12 and later are PM, and everything below 12, including 0, is AM. The choice is made from
     * the 24-hour value before displayTimeFormat12 converts it.
     */
    private String displayTimeFormat12AMPM(int timeCalendar) {
        String am_pmIndicator;
        if (timeCalendar >= 12) {
            // Post meridiem (PM)
            am_pmIndicator = "PM";
        } else {
            // Ante meridiem (AM)
            am_pmIndicator = "AM";
        }
        return am_pmIndicator;
    }


    /**
     * Lists the format strings as radio rows. A row is checked when it equals the stored format or
     * is the last clicked position. A click writes the format to CityPrefs at once and updates
     * timeformatName.
     */
    public class TimeFormatAdapter extends BaseAdapter {

        private boolean isListView;
        private Context context;

        private LayoutInflater inflater;
        private ArrayList<String> arrayListID;
        /**
         * -1 means no row has been clicked yet in this dialog, so before a click only the stored
         * format is checked.
         */
        private int selectedPosition = -1;


        public TimeFormatAdapter(final Context context, ArrayList<String> arrayListID) {
            this.context = context;
            this.arrayListID = arrayListID;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return arrayListID.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayListID.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new CityPrefs for each row binding keeps each row's check in step with whatever
            // the last click stored.
            final CityPrefs cityPrefs = new CityPrefs(context);
            final ViewHolder viewHolder;
            // The holder is created with the row and kept in its tag, so recycled rows skip
            // findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.madhab_listview_item, parent, false);
                viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.radiobutton);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            viewHolder.radioButton.setText(arrayListID.get(position));

            // Rows are recycled, so every path sets the checked state explicitly. Without that, a
            // reused row could keep the previous row's check.
            if (arrayListID.get(position).equalsIgnoreCase(cityPrefs.getTimeFormat())) {
                viewHolder.radioButton.setChecked(true);
            } else {
                viewHolder.radioButton.setChecked(position == selectedPosition);
            }
            // itemCheckChanged reads this position tag back to find which row was clicked.
            viewHolder.radioButton.setTag(position);
            viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged only schedules a rebind. By the time rows are bound
                    // again the format below is stored, so the stored-value test and
                    // selectedPosition agree on one row.
                    itemCheckChanged(v);
                    cityPrefs.setTimeFormat(arrayListID.get(position));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            timeformatName.setText(cityPrefs.getTimeFormat());

                        }
                    });

                }
            });
            return convertView;
        }

        /**
         * Remembers the clicked row and asks the list to redraw every row with the new check
         * state.
         */
        private void itemCheckChanged(View v) {
            selectedPosition = (Integer) v.getTag();
            notifyDataSetChanged();
        }

        public void itemClickChanged(View v) {
            selectedPosition = (Integer) v.getTag();
            notifyDataSetChanged();
        }

        /**
         * Returns "" when no row has been clicked; otherwise it shows the clicked string in a
         * toast and returns it.
         */
        public String getSelectedItem() {
            if (selectedPosition != -1) {
                Toast.makeText(context, "Selected Item : " + arrayListID.get(selectedPosition), Toast.LENGTH_SHORT).show();
                return arrayListID.get(selectedPosition);
            }
            return "";
        }

        /**
         * Removes the entry from the list given to the constructor. selectTimeFormat builds that
         * list fresh, so timeformatArray itself is unchanged.
         */
        public void deleteSelectedPosition() {
            if (selectedPosition != -1) {
                arrayListID.remove(selectedPosition);
                selectedPosition = -1;
                notifyDataSetChanged();
            }
        }

        private class ViewHolder {
            private TextView timezoneID;
            private RadioButton radioButton;
        }
    }

    /**
     * Uses the same row logic as TimeFormatAdapter, but each row shows the resource string from
     * arrayListID_int, while the check compares and stores the label from arrayListID. The two
     * lists must stay index-aligned.
     */
    public class MadhabAdapter extends BaseAdapter {

        private boolean isListView;
        private Context context;

        private LayoutInflater inflater;
        private ArrayList<String> arrayListID;
        private ArrayList<Integer> arrayListID_int;
        private int selectedPosition = -1;


        public MadhabAdapter(final Context context, ArrayList<String> arrayListID, ArrayList<Integer> arrayListID_int) {
            this.context = context;
            this.arrayListID = arrayListID;
            this.arrayListID_int = arrayListID_int;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return arrayListID.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayListID.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final CityPrefs cityPrefs = new CityPrefs(context);
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.madhab_listview_item, parent, false);
                viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.radiobutton);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            // The activity's getString is reachable here because this is an inner class.
            viewHolder.radioButton.setText(getString(arrayListID_int.get(position)));

            // A stored madhab that matches neither label leaves every row unchecked until one is
            // clicked.
            if (arrayListID.get(position).equalsIgnoreCase(cityPrefs.getMadhab())) {
                viewHolder.radioButton.setChecked(true);
            } else {
                viewHolder.radioButton.setChecked(position == selectedPosition);
            }
            viewHolder.radioButton.setTag(position);
            viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemCheckChanged(v);
                    // The label and the resource id are written together, so initTime, which reads
                    // the label, and madhabName, which shows the id, stay consistent.
                    cityPrefs.setMadhab(arrayListID.get(position));
                    cityPrefs.setMadhabTr(arrayListID_int.get(position));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            madhabName.setText(getString(cityPrefs.getMadhabTr()));


                        }
                    });

                }
            });
            return convertView;
        }

        private void itemCheckChanged(View v) {
            selectedPosition = (Integer) v.getTag();
            notifyDataSetChanged();
        }

        public void itemClickChanged(View v) {
            selectedPosition = (Integer) v.getTag();
            notifyDataSetChanged();
        }

        /**
         * Returns the clicked label, not its displayed translation, or "" if nothing has been
         * clicked.
         */
        public String getSelectedItem() {
            if (selectedPosition != -1) {
                Toast.makeText(context, "Selected Item : " + arrayListID.get(selectedPosition), Toast.LENGTH_SHORT).show();
                return arrayListID.get(selectedPosition);
            }
            return "";
        }

        /**
         * After a removal the list has one fewer row and nothing is marked as clicked; the stored
         * preference is untouched.
         */
        public void deleteSelectedPosition() {
            if (selectedPosition != -1) {
                arrayListID.remove(selectedPosition);
                selectedPosition = -1;
                notifyDataSetChanged();
            }
        }

        private class ViewHolder {
            private TextView timezoneID;
            private RadioButton radioButton;
        }
    }

    /**
     * Works like MadhabAdapter, but for the method: the label is stored for initTime's branch test
     * and the resource id for methodName.
     */
    public class MethodCalculAdapter extends BaseAdapter {

        private boolean isListView;
        private Context context;

        private LayoutInflater inflater;
        private ArrayList<String> arrayListID;
        private ArrayList<Integer> arrayListID_int;
        private int selectedPosition = -1;


        public MethodCalculAdapter(final Context context, ArrayList<String> arrayListID, ArrayList<Integer> arrayListID_int) {
            this.context = context;
            this.arrayListID = arrayListID;
            this.arrayListID_int = arrayListID_int;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return arrayListID.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayListID.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final CityPrefs cityPrefs = new CityPrefs(context);
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.madhab_listview_item, parent, false);
                viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.radiobutton);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            viewHolder.radioButton.setText(getString(arrayListID_int.get(position)));

            // This is a label-to-label comparison, so a row is checked only when the stored method
            // equals its label, ignoring case.
            if (arrayListID.get(position).equalsIgnoreCase(cityPrefs.getMethodCalcul())) {
                viewHolder.radioButton.setChecked(true);
            } else {
                viewHolder.radioButton.setChecked(position == selectedPosition);
            }
            viewHolder.radioButton.setTag(position);
            viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemCheckChanged(v);
                    // The choice is stored immediately, but the preview times change only when OK
                    // in selectMethodCalcul reruns initTime.
                    cityPrefs.setMethodCalcul(arrayListID.get(position));
                    cityPrefs.setMethodCalculTr(arrayListID_int.get(position));
                    Log.e("selected method cal", arrayListID.get(position) + "");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            methodName.setText(getString(cityPrefs.getMethodCalculTr()));
                            Log.e("display meth", getString(cityPrefs.getMethodCalculTr()) + "");


                        }
                    });

                }
            });
            return convertView;
        }

        private void itemCheckChanged(View v) {
            selectedPosition = (Integer) v.getTag();
            notifyDataSetChanged();
        }

        public void itemClickChanged(View v) {
            selectedPosition = (Integer) v.getTag();
            notifyDataSetChanged();
        }

        /**
         * Returns the clicked method label, or "" if nothing has been clicked in this dialog.
         */
        public String getSelectedItem() {
            if (selectedPosition != -1) {
                Toast.makeText(context, "Selected Item : " + arrayListID.get(selectedPosition), Toast.LENGTH_SHORT).show();
                return arrayListID.get(selectedPosition);
            }
            return "";
        }

        /**
         * Removing an entry here changes only this dialog's list; methodCalcul and
         * methodCalcul_int keep every method.
         */
        public void deleteSelectedPosition() {
            if (selectedPosition != -1) {
                arrayListID.remove(selectedPosition);
                selectedPosition = -1;
                notifyDataSetChanged();
            }
        }

        private class ViewHolder {
            private TextView timezoneID;
            private RadioButton radioButton;
        }
    }


}
