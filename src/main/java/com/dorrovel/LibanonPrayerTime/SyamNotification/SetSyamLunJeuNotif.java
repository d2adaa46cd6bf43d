/*
 * Edits the reminder flags held by PrefsLunJeu through a master checkbox and a dialog with two
 * day-option checkboxes. onCreate restores the master box and attaches the shared listener
 * afterwards. If no day option is set, it first turns the box and its flag off. The button opens
 * the dialog only while the alarm flag is on, and then tags "lundijeudi" for GeneralSettings,
 * which onBackPressed starts. Each day checkbox writes two flags at once, and pressing Cancel
 * restarts the screen.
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

public class SetSyamLunJeuNotif extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    CheckBox mAlarm;
    AppCompatButton pikerTim;
    PrefsLunJeu settings;
    int mIndex = 0;
    int hour, minute;
    TextView tv;
    private PrefsLunJeu lunJeu;
    CheckBox twoDays, oneDay;
    int a = 0;
    /**
     * Passed to GeneralSettings as "time_changed". It is "false" unless the dialog was opened in
     * this instance.
     */
    private String change_time = "false";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lun_jeu_not);

        mAlarm = findViewById(R.id.alarm);
        pikerTim = findViewById(R.id.pikertim);

        lunJeu = new PrefsLunJeu(this);
        settings = new PrefsLunJeu(this);
        // The stored state is applied before the listener is attached below, so restoring it
        // does not re-save it.
        if (settings.isAlarmSetFor()) {
            mAlarm.setChecked(true);
        } else {
            mAlarm.setChecked(false);
        }
        // Example: alarm saved as true with both day flags false leaves the box unchecked and the
        // alarm flag false.
        if (!lunJeu.isTwoDaysSetFor() && !lunJeu.isOneDaySetFor()){
            mAlarm.setChecked(false);
            lunJeu.setAlarmFor(false);
        }
        mAlarm.setOnCheckedChangeListener(this);
        pikerTim.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (settings.isAlarmSetFor()) {
                    change_time = "lundijeudi";
                    showCustomDialog();
                } else {
                    Toast.makeText(SetSyamLunJeuNotif.this, getResources().getString(R.string.activate_adhan), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Starts a fresh instance of this screen and finishes the current one, so onCreate runs again
     * and reapplies the no-day-option rule to the master box. The new instance's change_time
     * starts at "false" again.
     */
    private void refreshAct(){
        Intent intent = new Intent(this, SetSyamLunJeuNotif.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {

        // GeneralSettings is started with the tag first, and then the default back handling runs.
        Intent i = new Intent(SetSyamLunJeuNotif.this, GeneralSettings.class);
        i. putExtra("time_changed", change_time);
        startActivity(i);
        super.onBackPressed();
    }

    private void showCustomDialog() {
        View viewGroup = findViewById(android.R.id.content);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.choose_time_notifi, (ViewGroup) viewGroup,false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        // lunJeu is rebuilt on every opening, while settings keeps the instance made in onCreate.
        lunJeu = new PrefsLunJeu(SetSyamLunJeuNotif.this.getBaseContext());

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        TextView txt = dialogView.findViewById(R.id.text_head);

        Button btnCancel = dialogView.findViewById(R.id.buttonNo);

        twoDays = dialogView.findViewById(R.id.two_days);
        oneDay = dialogView.findViewById(R.id.one_day);

        // Both day boxes are restored before their listeners are attached, so restoring them
        // writes nothing back.
        if(lunJeu.isTwoDaysSetFor()){
            Log.e("isTwoDayLunJeu", ""+lunJeu.isTwoDaysSetFor());
            twoDays.setChecked(true);
        }

        if(lunJeu.isOneDaySetFor()){
            Log.e("isOneDayLunJeu", ""+lunJeu.isOneDaySetFor());
            oneDay.setChecked(true);
        }

        twoDays.setOnCheckedChangeListener(this);
        oneDay.setOnCheckedChangeListener(this);

        // Only Cancel restarts the screen. The dialog is cancelable, so closing it with back or an
        // outside touch leaves this instance running.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                refreshAct();
            }
        });
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // mAlarm is tested first because twoDays and oneDay are null until the dialog has been
        // built.
        if (id == mAlarm.getId()) {
            settings.setAlarmFor(isChecked);
            Log.e("Notification set", " " + settings.isAlarmSetFor());
        }
        else if(id == twoDays.getId()){
            // setTwoDaysFor and setTwoDaysJeuFor always receive the same value here, and so do the
            // one-day pair below.
            lunJeu.setTwoDaysFor(isChecked);
            lunJeu.setTwoDaysJeuFor(isChecked);
            Log.d("two days Status", " "+isChecked);
            twoDays.setChecked(isChecked);
        }
        else if(id == oneDay.getId()){
            lunJeu.setOneDayFor(isChecked);
            lunJeu.setOneDayJeuFor(isChecked);
            Log.d("one day Status", " "+isChecked);
            // Re-setting the same state does not fire the listener again, so this cannot loop.
            oneDay.setChecked(isChecked);
        }
    }
}
