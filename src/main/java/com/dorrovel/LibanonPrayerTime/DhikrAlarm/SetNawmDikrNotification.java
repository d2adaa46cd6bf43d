/*
 * Lets the user switch the nawm dhikr reminder on or off and choose its time, keeping both in
 * NawmPrefs. onCreate applies the theme, copies the stored on/off flag into the checkbox, and
 * wires the checkbox and the picker button. The picker opens only while the flag is on, and a
 * confirmed pick writes the hour, the minute and a change-time flag. Either action sets the
 * change_time marker, which onBackPressed passes on to GeneralSettings.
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

public class SetNawmDikrNotification extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener
        {

/**
 * Created in onCreate. The checkbox listener writes through it and the picker button's guard reads
 * from it.
 */
NawmPrefs settings;

CheckBox mAlarm;
int mIndex = 0;
int count=0;
int hour;
int minute;
TextView tv;
AppCompatButton pikerTim;
private String change_time = "false";

protected void onCreate(Bundle savedInstanceState)
{
        super.onCreate(savedInstanceState);

        GeneralPrefs sp = new GeneralPrefs(this);
        // The theme has to be set before setContentView, or the inflated views will not use it.
        if(sp.isLightTheme()){
                setTheme(R.style.LightTheme);
                }
                else setTheme(R.style.DarkTheme);


        setContentView(R.layout.dhikr_nawm_notification);
        mAlarm =  findViewById(R.id.alarm);


       pikerTim =  findViewById(R.id.pikertim);

    settings = new NawmPrefs(this);

        if (settings.isAlarmSetFor())
        {
            mAlarm.setChecked(true);
        } else
        {
            mAlarm.setChecked(false);
        }

        // The listener is attached only after the initial setChecked. Restoring the stored state
        // therefore does not fire onCheckedChanged, rewrite the preference or set change_time.
        mAlarm.setOnCheckedChangeListener(this);

        pikerTim.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                // The picker opens only while the reminder is on. Otherwise a toast is shown and
                // change_time keeps its value.
                if((settings.isAlarmSetFor())){

                        dialogTimePickerLight((Button) v);
                        // The marker is set as soon as the dialog is shown, whether or not the
                        // user then confirms a time.
                        change_time="nawm";

                }
                else {
                        Toast.makeText(SetNawmDikrNotification.this,getResources().getString(R.string.activate_adhan), Toast.LENGTH_SHORT).show();
                }
        }
        });
}



public void onCheckedChanged(CompoundButton checkbox, boolean checkState)
{
    int mId = checkbox.getId();
    if (mId == mAlarm.getId())
    {
        settings.setAlarmFor(checkState);
        // GeneralSettings arms or cancels the reminder on return.
        change_time = "nawm";
        Log.e("Notification set", " " + settings.isAlarmSetFor());
    }

}
                private void dialogTimePickerLight(final Button bt){

                // The dialog starts at the current hour and minute, and the final true argument
                // puts it in 24-hour mode.
                Calendar now = Calendar.getInstance();
                        TimePickerDialog tpd = TimePickerDialog.newInstance(
                        new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                // Runs only when a time is confirmed. The seconds value is dropped, and the
                // change-time flag is set nowhere else in this class.
                NawmPrefs nawmPrefs = new NawmPrefs(SetNawmDikrNotification.this);
                nawmPrefs.setHour(hourOfDay);
                nawmPrefs.setMinutes(minute);
                nawmPrefs.setChangeTime(true);
                }
                        },
                        now.get(Calendar.HOUR_OF_DAY),
                        now.get(Calendar.MINUTE),
                        true
                        );
                        tpd.setThemeDark(false);
                        tpd.setAccentColor(getResources().getColor(R.color.primaryTextColor));
                        tpd.show(getFragmentManager(), "Timepickerdialog");
                        }


/**
 * GeneralSettings is started with "time_changed" ("false", or "nawm" after the picker was opened or the switch changed)
 * before this screen finishes.
 */
@Override
public void onBackPressed() {
        Intent intent = new Intent(this, GeneralSettings.class);
        intent.putExtra("time_changed", change_time);
        startActivity(intent);
        // This runs after startActivity, so this screen finishes and GeneralSettings is left on
        // top.
        super.onBackPressed();

        }
        }
