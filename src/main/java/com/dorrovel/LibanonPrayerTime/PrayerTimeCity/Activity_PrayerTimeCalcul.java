package com.dorrovel.LibanonPrayerTime.PrayerTimeCity;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import com.dorrovel.LibanonPrayerTime.R;

/**
 * Activity that lets the user pick the prayer time calculation method, madhab
 * and time format. It wires the screen up on creation and reacts to the
 * switches and rows.
 */
public class Activity_PrayerTimeCalcul extends AppCompatActivity {
    private static final int PERMISSION_ID = 44;
    private static final int REQUEST_CODE_CHECK_SETTINGS = 66;
    private static final int REQUEST_CODE_DEST = 600;
    private static final int REQUEST_CODE_ORIGIN = 500;
    private View parent_view;

    int[] methodCalculName = {};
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
    /**
     * Only the first twelve names in methodCalcul have an ID here, in the same order; the last
     * five names have none.
     */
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
    String[] madhab = {
            "مذهب الجمهور",
            "المذهب الحنفي"
    };
    /**
     * Parallel to madhab by index, as name and resource are stored together.
     */
    int[] madhab_int = {
            R.string.madhab_jomhor,
            R.string.madhab_hanafi
    };
    /**
     * Parallel to methodCalcul by index: the Arabic name stored as the method and its string
     * resource must come from the same position.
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
     */
    String[] timeformatArray = {"24", "12"};
    LinearLayout madhab_methodCalcul,
            chooseMadhab,
            choose_timeformat,
            chooseMethodCalcul;
    SwitchCompat autoMethod, timeFormat;
    TextView timeformatName, methodName, madhabName, newFajrTime, newChoroqTime, newDuhrTime, newAsrTime, newMaghrebTime, newIshaTime;
    ImageButton addFajrMin, removeFajrMin, addChoroqMin, removeChoroqMin, addDuhrrMin, removeDuhrMin, addAsrMin, removeAsrMin, addMaghrebMin, removeMaghrebMin,
            addIshaMin, removeIshaMin;
    TextView fajrMin, choroqMin, duhrMin, asrMin, maghrebMin, ishaMin;
    int fajr_hour, fajr_minute, choroq_hour, choroq_minute, dohr_hour, dohr_minute, asr_hour, asr_minute, maghrib_hour, maghrib_minute,
            aicha_hour, aicha_minute;
    /**
     * PROGRESS LEYOUT *
     */
    ProgressBar lyt_progress;
    int i = 0;
    CityPrefs cityPrefs;
    ResultReceiver resultReceiver;
    private LinearLayout summer_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.method_calcul);
        initTime(this);
        initComponent();

        // In auto mode the stored method and madhab are first reset to defaults, then
        // getMethodCalcul runs with the country ISO code after them, so anything it stores
        // overrides the defaults.
        if (cityPrefs.isMethodCalculAutoManuel() == true) {

            cityPrefs.setMethodCalcul("الهيئة المصرية العامة للمساحة");
            cityPrefs.setMethodCalculTr(R.string.egypt);

            cityPrefs.setMadhab("مذهب الجمهور");
            cityPrefs.setMadhabTr(R.string.madhab_jomhor);

            getMethodCalcul(cityPrefs.getCountryIsoCode());
            autoMethod.setChecked(true);
            madhab_methodCalcul.setBackgroundColor(getResources().getColor(R.color.white));
            // Block touches so the method/madhab rows can't be changed while auto is on
            madhab_methodCalcul.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // Called from onCreate on the main thread, runOnUiThread runs this at once rather than
            // later.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    methodName.setText(getString(cityPrefs.getMethodCalculTr()));
                    madhabName.setText(getString(cityPrefs.getMadhabTr()));

                    // initTime runs again here, after the method and madhab above were stored.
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
            autoMethod.setChecked(false);
        }


        methodName.setText(getString(cityPrefs.getMethodCalculTr()));
        Log.e("method calcul tr", "" + cityPrefs.getMethodCalculTr());

        // The stored method is compared by its Arabic name, so it must be the exact text from
        // methodCalcul; for this method the madhab label stays blank.
        if (cityPrefs.getMethodCalcul().equalsIgnoreCase("معهد الجيوفيزياء بجامعة طهران")) {
            madhabName.setText("");
        } else {
            madhabName.setText(getString(cityPrefs.getMadhabTr()));
        }

        // Auto time format always forces the 12-hour value and marks the status true before the
        // label is filled.
        if (cityPrefs.isTimeFormatAuto() == true) {
            timeFormat.setChecked(true);
            cityPrefs.setTimeFormat("12");
            cityPrefs.setStatusTimeFormat(true);
            choose_timeformat.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            timeFormat.setChecked(false);
            cityPrefs.setStatusTimeFormat(false);
        }
        timeformatName.setText(cityPrefs.getTimeFormat());

        timeFormat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Setting the state it already has fires no second change event.
                timeFormat.setChecked(isChecked);
                if (isChecked) {
                    cityPrefs.setStatusTimeFormat(true);
                    cityPrefs.setTimeFormateAuto(true);
                    cityPrefs.setTimeFormat("12");
                    // The format is stored before this call and before the screen refresh, so both
                    // see the 12-hour value.
                    getMethodCalcul(cityPrefs.getCountryIsoCode());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            choose_timeformat.setBackgroundColor(getResources().getColor(R.color.white));
                            timeformatName.setText(cityPrefs.getTimeFormat());

                        }
                    });
                    // The screen is rebuilt so that onCreate reads the new preferences again.
                    refreshAct();
                } else {
                    cityPrefs.setStatusTimeFormat(false);
                    cityPrefs.setTimeFormateAuto(false);
                    refreshAct();
                }
            }
        });
        choose_timeformat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the time format is automatic, clicking the row changes nothing.
                if (cityPrefs.isTimeFormatAuto() == true) {
                    Log.e("timeformat auto", "active");
                } else {
                    selectTimeFormat();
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

    /**
     * Shows the toolbar's up arrow with no title text.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

}
