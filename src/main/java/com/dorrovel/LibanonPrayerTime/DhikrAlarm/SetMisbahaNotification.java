/*
 * Settings screen for the misbaha reminder, built the same way as the matin screen but backed by
 * MisbahaPrefs. The checkbox saves the on/off flag straight away, and the button opens a 24-hour
 * picker only while that flag is on. change_time starts as "false" and becomes "misbaha" once
 * either control is used. onBackPressed passes it to GeneralSettings as the time_changed extra.
 */
package com.dorrovel.LibanonPrayerTime.DhikrAlarm;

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

public class SetMisbahaNotification extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener{
    CheckBox mAlarm;
    AppCompatButton pikerTim;

    MisbahaPrefs settings;
    TextView tv;
    int mIndex = 0;
    int counter = 0;
    int hour;
    int minute;

    private String change_time = "false";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme has to be applied before setContentView so the inflated views pick it up.
        if (new GeneralPrefs(this).isLightTheme()){
            setTheme(R.style.LightTheme);
        }else{
            setTheme(R.style.DarkTheme);
        }
        setContentView(R.layout.dhikr_tasbih_notification);

        mAlarm = findViewById(R.id.alarm);
        pikerTim = findViewById(R.id.pikertim);


        settings = new MisbahaPrefs(this);

        // Logs the flag exactly as loaded from MisbahaPrefs, before the checkbox reflects it.
        Log.e("default Notification", " "+ settings.isAlarmSetFor());
        // The saved state is applied before the listener is attached, so restoring it does not
        // count as a change and change_time stays "false".
        if (settings.isAlarmSetFor()){
            mAlarm.setChecked(true);
        }else{
            mAlarm.setChecked(false);
        }

        mAlarm.setOnCheckedChangeListener(this);
        pikerTim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // change_time becomes "misbaha" once the dialog is shown, even if the user cancels
                // it without choosing a time.
                if (settings.isAlarmSetFor()) {
                    dialogTimePickerLight((Button) v);
                    change_time = "misbaha";
                } else {
                    Toast.makeText(SetMisbahaNotification.this, getResources().getString(R.string.activate_adhan), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The id check limits this handler to the alarm checkbox; the new flag is saved at once,
        // not when the screen closes.
        if (buttonView.getId() == mAlarm.getId()){
            settings.setAlarmFor(isChecked);
            // GeneralSettings arms or cancels the reminder on return.
            change_time = "misbaha";
            Log.e("Notification set", " "+ settings.isAlarmSetFor());
        }

    }


    private void dialogTimePickerLight(final Button bt) {

        Calendar cal = Calendar.getInstance();
        // The picker starts at the current time in 24-hour mode; onTimeSet drops the seconds and
        // writes hour and minutes through a new MisbahaPrefs, leaving the activity's own hour and
        // minute fields unset.
        TimePickerDialog dialogx = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePickerDialog dialog, int hourOfDay, int minute, int second) {

                /** Save the chosen reminder time */
                MisbahaPrefs settings = new MisbahaPrefs(SetMisbahaNotification.this);
                settings.setHour(hourOfDay);
                settings.setMinutes(minute);

            }

        }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true);

        dialogx.setThemeDark(false);
        dialogx.setAccentColor(getResources().getColor(R.color.primaryTextColor));
        dialogx.show(getFragmentManager(), "Timepickerdialog");
    }


    /**
     * GeneralSettings receives "misbaha" after a pick or a switch change, "false" otherwise; a new instance of it
     * is started before this screen finishes.
     */
    @Override
    public void onBackPressed() {
        // The extra key time_changed is the same one the matin screen sends; only its value,
        // "misbaha" or "false", differs.
        final Intent in = new Intent(SetMisbahaNotification.this, GeneralSettings.class);
        in.putExtra("time_changed", change_time);
        startActivity(in);

        super.onBackPressed();
    }

}
