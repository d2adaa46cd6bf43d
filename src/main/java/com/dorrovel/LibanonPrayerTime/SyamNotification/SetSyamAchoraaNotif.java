/*
 * Edits the Achoraa fasting reminder held by PrefsAchoraaDay, using a master checkbox and a dialog
 * with two day-option checkboxes. onCreate restores the master box and only then attaches the
 * shared listener. If neither day option is set, it first forces the box and its flag off. The
 * button opens the dialog only while the alarm flag is on, and opening it sets the tag that
 * onBackPressed passes to GeneralSettings. onCheckedChanged serves all three boxes, but the day
 * boxes get the listener only once the dialog is built.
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

public class SetSyamAchoraaNotif extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    CheckBox mAlarm;
    AppCompatButton pikerTim;
    PrefsAchoraaDay settings;
    int mIndex = 0;
    int hour, minute;
    TextView tv;
    private PrefsAchoraaDay achoraaDay;
    CheckBox twoDays, oneDay;
    int a = 0;
    /**
     * Sent to GeneralSettings as "time_changed". It stays "false" unless the dialog is opened
     * during this visit.
     */
    private String change_time = "false";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lun_jeu_not);

        mAlarm = findViewById(R.id.alarm);
        pikerTim = findViewById(R.id.pikertim);

        achoraaDay = new PrefsAchoraaDay(this);
        settings = new PrefsAchoraaDay(this);
        // The saved state is applied before the listener is attached below, so restoring the
        // checkbox does not write the same value back to preferences.
        if (settings.isAlarmSetFor()) {
            mAlarm.setChecked(true);
        } else {
            mAlarm.setChecked(false);
        }
        // No chosen day option means the reminder is off, even if the flag was saved as on.
        // Example: alarm true with both day flags false ends with the box unchecked and the alarm
        // flag false.
        if (!achoraaDay.isTwoDaysSetFor() && !achoraaDay.isOneDaySetFor()){
            mAlarm.setChecked(false);
            achoraaDay.setAlarmFor(false);
        }
        mAlarm.setOnCheckedChangeListener(this);
        pikerTim.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (settings.isAlarmSetFor()) {
                    change_time = "achoraDay";
                    showCustomDialog();
                } else {
                    Toast.makeText(SetSyamAchoraaNotif.this, getResources().getString(R.string.activate_adhan), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

        // GeneralSettings is started with the tag before the default back handling runs, so it
        // learns whether the day dialog was opened.
        Intent i = new Intent(SetSyamAchoraaNotif.this, GeneralSettings.class);
        i. putExtra("time_changed", change_time);
        startActivity(i);
        super.onBackPressed();
    }

    private void showCustomDialog() {
        View viewGroup = findViewById(android.R.id.content);
        // The content view is passed only so the inflated layout gets its layout parameters.
        // Because attachToRoot is false, the dialog holds the view, not the activity.
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.choose_time_notifi, (ViewGroup) viewGroup,false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        // A new achoraaDay is built each time the dialog opens, while settings keeps its instance
        // from onCreate.
        achoraaDay = new PrefsAchoraaDay(SetSyamAchoraaNotif.this.getBaseContext());

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        TextView txt = dialogView.findViewById(R.id.text_head);

        Button btnCancel = dialogView.findViewById(R.id.buttonNo);

        twoDays = dialogView.findViewById(R.id.two_days);
        oneDay = dialogView.findViewById(R.id.one_day);

        // mAlarm already has its listener here, so unchecking it also runs onCheckedChanged, which
        // clears the flag through settings. setChecked only notifies when the state actually
        // changes.
        if (!achoraaDay.isTwoDaysSetFor() && !achoraaDay.isOneDaySetFor()){
            achoraaDay.setAlarmFor(false);
            mAlarm.setChecked(false);
        }
        // The day boxes are restored before their listeners are attached, so restoring them writes
        // nothing.
        if(achoraaDay.isTwoDaysSetFor()){
            Log.e("isTwoDayLunJeu", ""+achoraaDay.isTwoDaysSetFor());
            twoDays.setChecked(true);
        }

        if(achoraaDay.isOneDaySetFor()){
            Log.e("isOneDayLunJeu", ""+achoraaDay.isOneDaySetFor());
            oneDay.setChecked(true);
        }

        twoDays.setOnCheckedChangeListener(this);
        oneDay.setOnCheckedChangeListener(this);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dispatches on view id. The master checkbox writes through settings, and the day boxes
        // write through achoraaDay.
        int id = buttonView.getId();
        // The mAlarm test must come first. twoDays and oneDay stay null until the dialog has been
        // shown, and until then only mAlarm calls this method.
        if (id == mAlarm.getId()) {
            settings.setAlarmFor(isChecked);
            Log.e("Notification set", " " + settings.isAlarmSetFor());
        }
        else if(id == twoDays.getId()){
            achoraaDay.setTwoDaysFor(isChecked);
            Log.d("two days Status", " "+isChecked);
            // Setting the state the box already has does not call the listener again, so this line
            // cannot recurse.
            twoDays.setChecked(isChecked);
        }
        else if(id == oneDay.getId()){
            achoraaDay.setOneDayFor(isChecked);
            Log.d("one day Status", " "+isChecked);
            oneDay.setChecked(isChecked);
        }
    }
}
