/*
 * Lets the user switch the soir dhikr reminder on or off and choose a fixed time, keeping both in
 * SoirPrefs. The stored flag is copied into the checkbox before its listener is attached, so the
 * initial state is not written back. A confirmed pick stores the hour, the minute and the
 * change-time flag, and SoirDhikrAlarmReceiver.setAlarm then uses that flag to prefer the fixed
 * time over the maghrib-based one. Toggling the box or opening the picker sets change_time to
 * "soir", and onBackPressed sends that value to GeneralSettings.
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

public class SetSoirDikrNotification extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener
        {

SoirPrefs settings;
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
        // setTheme must come before setContentView to take effect on this layout.
        if(sp.isLightTheme()){
                setTheme(R.style.LightTheme);
                }
                else setTheme(R.style.DarkTheme);

        setContentView(R.layout.dhikr_soir_notification);
        mAlarm =  findViewById(R.id.alarm);

       pikerTim =  findViewById(R.id.pikertim);

        settings = new SoirPrefs(this);

        if (settings.isAlarmSetFor())
        {
            mAlarm.setChecked(true);
        } else
        {
            mAlarm.setChecked(false);
        }

        // The listener is registered last, so the setChecked calls above do not touch SoirPrefs or
        // change_time.
        mAlarm.setOnCheckedChangeListener(this);

        pikerTim.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                // The flag is read on each click, so the picker stays closed while the reminder is
                // off.
                if((settings.isAlarmSetFor())){

                        dialogTimePickerLight((Button) v);
                        // The marker is set when the dialog opens, even if the pick is then
                        // cancelled.
                        change_time="soir";
                }
                else {
                        Toast.makeText(SetSoirDikrNotification.this,getResources().getString(R.string.activate_adhan), Toast.LENGTH_SHORT).show();
                }
        }
        });
}



public void onCheckedChanged(CompoundButton checkbox, boolean checkState)
{
    int mId = checkbox.getId();
    if (mId == mAlarm.getId())
    {
        // Saved immediately, with no confirmation step.
        settings.setAlarmFor(checkState);
        // GeneralSettings arms or cancels the reminder on return.
        change_time = "soir";
        Log.e("Notification set", " " + settings.isAlarmSetFor());
    }

}
                private void dialogTimePickerLight(final Button bt){

                Calendar now = Calendar.getInstance();
                // The dialog starts at the current time in 24-hour mode (the last argument).
                TimePickerDialog tpd = TimePickerDialog.newInstance(
                        new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                SoirPrefs soirPrefs = new SoirPrefs(SetSoirDikrNotification.this);
                soirPrefs.setHour(hourOfDay);
                soirPrefs.setMinutes(minute);
                // After this, setAlarm schedules at the stored hour and minute instead of 40
                // minutes before maghrib.
                soirPrefs.setChangeTime(true);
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
 * Passes "time_changed" ("false", or "soir" after a pick or a switch change) to GeneralSettings so it can react to a new time.
 */
@Override
public void onBackPressed() {
        Intent intent = new Intent(this, GeneralSettings.class);
        intent.putExtra("time_changed", change_time);
        startActivity(intent);
        // This comes after startActivity, so this screen is finished and GeneralSettings is shown.
        super.onBackPressed();

        }
        }
