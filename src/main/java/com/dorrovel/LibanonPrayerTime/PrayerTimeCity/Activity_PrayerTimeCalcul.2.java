package com.dorrovel.LibanonPrayerTime.PrayerTimeCity;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import com.dorrovel.LibanonPrayerTime.R;

/**
 * Settings screen for the calculation method, madhab, per-prayer minute offsets, time format and
 * summer time. The values live in CityPrefs, and the six preview times are redrawn from the hour
 * and minute fields after each change.
 */
public class Activity_PrayerTimeCalcul extends AppCompatActivity {
    TextView methodName,madhabName,newFajrTime,newDuhrTime,newAsrTime,newChoroqTime,newMaghrebTime,newIshaTime;
    LinearLayout madhab_methodCalcul,chooseMethodCalcul,chooseMadhab,choose_timeformat;
    SwitchCompat autoMethod, timeFormat;
    CityPrefs cityPrefs;
    TextView timeformatName;
    private LinearLayout summer_time;
    TextView fajrMin,duhrMin,choroqMin,asrMin,maghrebMin,ishaMin;
    ImageButton addFajrMin,removeFajrMin;
    ImageButton addChoroqMin,removeChoroqMin;
    ImageButton addDuhrrMin,removeDuhrMin;
    ImageButton addAsrMin,removeAsrMin;
    ImageButton addMaghrebMin,removeMaghrebMin;
    ImageButton addIshaMin,removeIshaMin;
    /**
     * Hour and minute of each prayer as last set by initTime. These fields are what
     * affiche_prayerFormat is given for display.
     */
    int fajr_hour,fajr_minute,choroq_hour,choroq_minute,dohr_hour,dohr_minute,asr_hour,asr_minute,maghrib_hour,maghrib_minute,aicha_hour,aicha_minute;
    int i=0;


    // Binds the views of the screen and sets the listeners for the automatic method,
    // the method and madhab choice, the minute adjustments and the summer time.
    private void initComponent(){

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
        // This listener and the two click listeners below use the time TextViews that are only
        // bound further down. That is fine because they run on user input after initComponent has
        // returned. Moving the bindings after a call that fires these callbacks would leave those
        // views null.
        autoMethod.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Setting the same checked state again does not fire the listener a second time,
                // so this line does not recurse.
                autoMethod.setChecked(b);
                if(b){
                    cityPrefs.setMethodCalculAutoManuel(true);
                    cityPrefs.setStatusMethodCalcul(true);
                    cityPrefs.setStatusMadhab(true);
                    // Auto mode writes a fixed method and madhab, as Arabic names plus their
                    // string resources, before getMethodCalcul is given the stored country ISO
                    // code. The views below read the resource ids back from cityPrefs rather than
                    // using these constants.
                    cityPrefs.setMethodCalcul("الهيئة المصرية العامة للمساحة");
                    cityPrefs.setMethodCalculTr(R.string.egypt);
                    cityPrefs.setMadhab("مذهب الجمهور");
                    cityPrefs.setMadhabTr(R.string.madhab_jomhor);
                    getMethodCalcul(cityPrefs.getCountryIsoCode());

                    // Checked-change callbacks already run on the UI thread, and runOnUiThread
                    // then runs the block at once. Order is kept: initTime fills the hour and
                    // minute fields before they are formatted.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            madhab_methodCalcul.setBackgroundColor(getResources().getColor(R.color.white));
                            methodName.setText(getString(cityPrefs.getMethodCalculTr()));
                            madhabName.setText(getString(cityPrefs.getMadhabTr()));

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
                    // Turning auto mode off only clears the three flags. The last stored method,
                    // madhab and their resource ids stay as they were.
                    cityPrefs.setMethodCalculAutoManuel(false);
                    cityPrefs.setStatusMethodCalcul(false);
                    cityPrefs.setStatusMadhab(false);
                }
            }
        });

        chooseMethodCalcul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While auto mode is on, a tap is only logged and the stored method is not
                // changed.
                if (cityPrefs.isMethodCalculAutoManuel()){
                    Log.e("auto method calcul","active");

                }else{
                    // The times are recomputed and all six rows redrawn right after
                    // selectMethodCalcul returns.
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
                // Same rule as for the method: the madhab can only be changed by hand when auto
                // mode is off.
                if (cityPrefs.isMethodCalculAutoManuel()){
                    Log.e("auto method calcul","active");

                }else{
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

        // This shows whatever the hour and minute fields hold at this point. Int fields start at 0
        // unless something set them before initComponent ran.
        newFajrTime.setText(affiche_prayerFormat(fajr_hour,fajr_minute));
        newChoroqTime.setText(affiche_prayerFormat(choroq_hour,choroq_minute));
        newDuhrTime.setText(affiche_prayerFormat(dohr_hour,dohr_minute));
        newAsrTime.setText(affiche_prayerFormat(asr_hour,asr_minute));
        newMaghrebTime.setText(affiche_prayerFormat(maghrib_hour,maghrib_minute));
        newIshaTime.setText(affiche_prayerFormat(aicha_hour,aicha_minute));

        // The int is turned into a string first because TextView.setText(int) would treat the
        // number as a string resource id.
        fajrMin.setText(""+cityPrefs.getFajrMin());
        choroqMin.setText(""+cityPrefs.getChoroqMin());
        duhrMin.setText(""+cityPrefs.getDuhrMin());
        asrMin.setText(""+cityPrefs.getAsrMin());
        maghrebMin.setText(""+cityPrefs.getMaghrebMin());
        ishaMin.setText(""+ cityPrefs.getIshaMin());

        addFajrMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offset is stored in cityPrefs before initTime runs, so a recomputation that
                // reads cityPrefs sees the new value. No lower or upper limit is applied, so
                // repeated taps can take the offset below zero or to any size. The shared field i
                // is only scratch space for this handler.
                i = cityPrefs.getFajrMin() + 1;
                cityPrefs.setFajrMin(i);
                fajrMin.setText(""+i);
                initTime(Activity_PrayerTimeCalcul.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // initTime recomputes every time, but only the Fajr row is redrawn here.
                        // The other rows keep their earlier text until they are refreshed.
                        newFajrTime.setText(affiche_prayerFormat(fajr_hour,fajr_minute));
                    }
                });
            }
        });

        removeFajrMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decrement mirrors the increment above, with no floor, so negative offsets are
                // stored and shown as is.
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

        addChoroqMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as for Fajr: store, show the offset, recompute, then redraw only the
                // Choroq row.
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

        addDuhrrMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern for Duhr. Only the Duhr row is redrawn.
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

        addAsrMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern for Asr. Only the Asr row is redrawn.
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

        addMaghrebMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern for Maghreb. Only the Maghreb row is redrawn.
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

        addIshaMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern for Isha. Only the Isha row is redrawn.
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



        // Each tap calls addHourSummerTime once. Nothing here stops repeated taps from calling it
        // again.
        summer_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addHourSummerTime();
            }
        });

    }

}
