/*
 * Settings screen for the Quran-reading reminder, where a checkbox stores the alarm flag in Prefs
 * and a button opens a 24-hour time picker that saves the chosen hour and minute. The picker opens
 * only while the flag is on; otherwise a toast asks the user to activate it first. On back,
 * GeneralSettings is started with a time_changed extra.
 */
package com.dorrovel.LibanonPrayerTime.ReadQuranAlarm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.GeneralSettings;
import com.dorrovel.LibanonPrayerTime.R;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public class SetQuranNotification extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    CheckBox mAlarm;
    Prefs settings;
    int mIndex = 0;
    int hour;
    int minute;
    int counter = 0;
    AppCompatButton pikerTim;
    TextView tv;
    /**
     * Sent back as time_changed. It becomes "quran" as soon as the picker is opened, even if no
     * time is then confirmed, and stays "false" otherwise.
     */
    private String change_time = "false";

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //check theme pref
        GeneralPrefs generalSetting = new GeneralPrefs(this);
        boolean lightTheme = generalSetting.isLightTheme();
        // The theme is set before setContentView so that the layout inflates with it.
        if(lightTheme){
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }

        setContentView(R.layout.settings_notification);
        mAlarm = findViewById(R.id.alarm);
        pikerTim = findViewById(R.id.pikertim);

        settings = new Prefs(this);
        if (settings.isAlarmSetFor()) {
            mAlarm.setChecked(true);
        } else {
            mAlarm.setChecked(false);
        }

        // The listener is attached only after the checkbox is restored, so restoring it does not
        // fire onCheckedChanged and write the flag back.
        mAlarm.setOnCheckedChangeListener(this);


        pikerTim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settings.isAlarmSetFor()) {

                    dialogTimePickerLight((Button) v);
                    change_time = "quran";


                } else {
                    Toast.makeText(SetQuranNotification.this, getResources()
                            .getString(R.string.activate_adhan)
                        , Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        if (v.getId() == mAlarm.getId()) {

            if (isChecked) {
                settings.setAlarmFor(true);
                Log.e("Notification set", " " + settings.isAlarmSetFor());


            } else {
                settings.setAlarmFor(false);
                Log.e("Notification set", " " + settings.isAlarmSetFor());
            }
        }
    }

    private void dialogTimePickerLight(final Button bt) {
        Calendar now = Calendar.getInstance();

        // The picker opens at the current time in 24-hour mode. Only a confirmed choice writes
        // hourOfDay (0 to 23) and minute to Prefs, and the seconds are ignored.
        final TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.
                OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog timePickerDialog, int hourOfDay, int minute,
                                  int second) {
                Prefs prfs = new Prefs(SetQuranNotification.this);
                prfs.setHour(hourOfDay);
                prfs.setMinutes(minute);

            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);

        tpd.setThemeDark(false);
        tpd.setAccentColor(getResources().getColor(R.color.primaryTextColor));
        tpd.show(getFragmentManager(), "Timepickerdialog");

    }
    @Override
    public void onBackPressed() {
        // GeneralSettings is started before the default back handling finishes this screen,
        // carrying whether the picker was used.
        Intent intent = new Intent(SetQuranNotification.this, GeneralSettings.class);
        intent.putExtra("time_changed", change_time);
        startActivity(intent);
        super.onBackPressed();
    }

}
