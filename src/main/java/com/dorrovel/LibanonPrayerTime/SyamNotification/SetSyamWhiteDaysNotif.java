/*
 * Restores the master checkbox in onCreate and attaches the shared listener only afterwards. If no
 * day option is set, it first clears the box and its stored flag. The time button opens a
 * cancelable dialog of two day checkboxes only while the alarm flag is on. It also sets
 * change_time so that onBackPressed hands "whitedays" to GeneralSettings. The dialog reapplies the
 * no-day rule before showing the current options, and onCheckedChanged stores each later toggle
 * right away.
 */
package com.dorrovel.LibanonPrayerTime.SyamNotification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.dorrovel.LibanonPrayerTime.GeneralSettings;
import com.dorrovel.LibanonPrayerTime.R;

/**
 * Settings screen for the White Days fasting reminder. The master switch and the day options are
 * read and written through PrefsWhiteDays.
 */
public class SetSyamWhiteDaysNotif extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    CheckBox mAlarm;
    AppCompatButton pikerTim;
    PrefsWhiteDays settings;
    int mIndex = 0;
    int hour, minute;
    TextView tv;
    private PrefsWhiteDays whiteDays;
    CheckBox twoDays, oneDay;
    int a = 0;
    /**
     * Becomes the "time_changed" extra. It holds "false" until the dialog is opened.
     */
    private String change_time = "false";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lun_jeu_not);

        mAlarm = findViewById(R.id.alarm);
        pikerTim = findViewById(R.id.pikertim);

        // settings handles the master flag and whiteDays the day options. whiteDays is replaced
        // each time the dialog opens.
        whiteDays = new PrefsWhiteDays(this);
        settings = new PrefsWhiteDays(this);
        // The checkbox is restored before its listener is attached, so nothing is written back.
        if (settings.isAlarmSetFor()) {
            mAlarm.setChecked(true);
        } else {
            mAlarm.setChecked(false);
        }
        // Example: alarm saved as true with both day flags false ends with the box unchecked and
        // the alarm flag false. This runs before the listener is attached, so it makes no further
        // write.
        if (!whiteDays.isTwoDaysSetFor() && !whiteDays.isOneDaySetFor()){
            mAlarm.setChecked(false);
            whiteDays.setAlarmFor(false);
        }
        mAlarm.setOnCheckedChangeListener(this);
        pikerTim.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog opens only when the alarm is stored as on, and opening it tags
                // "whitedays" for GeneralSettings.
                if (settings.isAlarmSetFor()) {
                    change_time = "whitedays";
                    showCustomDialog();
                } else {
                    Toast.makeText(SetSyamWhiteDaysNotif.this, getResources().getString(R.string.activate_adhan), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * GeneralSettings is started with the current tag, and then the default back handling runs.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(SetSyamWhiteDaysNotif.this, GeneralSettings.class);
        i. putExtra("time_changed", change_time);
        startActivity(i);
        super.onBackPressed();
    }

    private void showCustomDialog() {
        View viewGroup = findViewById(android.R.id.content);
        // The content view only supplies layout parameters. Because attachToRoot is false, the
        // inflated view belongs to the dialog.
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.choose_time_notifi, (ViewGroup) viewGroup,false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        whiteDays = new PrefsWhiteDays(SetSyamWhiteDaysNotif.this.getBaseContext());

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        TextView txt = dialogView.findViewById(R.id.text_head);

        Button btnCancel = dialogView.findViewById(R.id.buttonNo);

        twoDays = dialogView.findViewById(R.id.two_days);
        oneDay = dialogView.findViewById(R.id.one_day);

        // Reapplies the rule that no chosen day option means the reminder is off. It writes
        // through PrefsWhiteDays and unchecks the master box, which fires the listener and saves
        // off again.
        if (!whiteDays.isTwoDaysSetFor() && !whiteDays.isOneDaySetFor()){
            whiteDays.setAlarmFor(false);
            mAlarm.setChecked(false);
        }

        // The day boxes are checked before their listeners are attached, so restoring them stores
        // nothing.
        if(whiteDays.isTwoDaysSetFor()){
            Log.e("isTwoDayWhite", ""+whiteDays.isTwoDaysSetFor());
            twoDays.setChecked(true);
        }

        if(whiteDays.isOneDaySetFor()){
            Log.e("isOneDayWhite", ""+whiteDays.isOneDaySetFor());
            oneDay.setChecked(true);
        }

        twoDays.setOnCheckedChangeListener(this);
        oneDay.setOnCheckedChangeListener(this);

        // Cancel only closes the dialog. Each toggle was already stored when it happened, so
        // nothing is undone.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dispatches on view id. The master box and both day boxes go to PrefsWhiteDays.
        int id = buttonView.getId();
        // This branch must be tested first. twoDays and oneDay are null until showCustomDialog has
        // run, and before that only mAlarm reaches this method.
        if (id == mAlarm.getId()) {
            settings.setAlarmFor(isChecked);
            Log.e("Notification set", " " + settings.isAlarmSetFor());
        }
        else if(id == twoDays.getId()){
            whiteDays.setTwoDaysFor(isChecked);
            Log.d("two white days Status", " "+isChecked);
            // Setting the state the box already has does not call the listener again, so this
            // cannot recurse.
            twoDays.setChecked(isChecked);
        }
        else if(id == oneDay.getId()){
            whiteDays.setOneDayFor(isChecked);
            Log.d("one White day Status", " "+isChecked);
            oneDay.setChecked(isChecked);
        }
    }
}
