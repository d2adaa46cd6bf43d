package com.dorrovel.LibanonPrayerTime.PrayerTimeCity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.R;

import java.util.ArrayList;

/**
 * Dialogs that let the user pick a calculation method, a madhab and a time format,
 * and that refresh the prayer times shown on screen after a choice is made.
 */
public class Activity_PrayerTimeCalcul extends AppCompatActivity {

    /**
     * These labels must be assigned before the OK button in selectMethodCalcul is pressed, or
     * setText on them throws a NullPointerException.
     */
    TextView newFajrTime, newChoroqTime,newDuhrTime,newAsrTime,newMaghrebTime,newIshaTime;

    int fajr_hour, choroq_hour, dohr_hour, asr_hour, maghrib_hour, aicha_hour;
    int fajr_minute, choroq_minute, dohr_minute, asr_minute, maghrib_minute, aicha_minute;

    String [] madhab = {"مذهب الجمهور","المذهب الحنفي"};
    /**
     * Kept in step with madhab: the entry at each index is the resource for the name at the same
     * index, and selectMadhab reads both arrays up to madhab.length, so this array must be at
     * least as long.
     */
    int  [] madhab_int = {R.string.madhab_jomhor, R.string.madhab_hanafi};

    /**
     * List positions follow this order, "24" first and then "12".
     */
    String [] timeformatArray = {"24","12"};


    //select time Format
    void selectTimeFormat() {
        ArrayList<String> timeformatArray_array = new ArrayList<>();

        for (int i = 0; i < timeformatArray.length; i++) {
            timeformatArray_array.add(timeformatArray[i]);
        }
        ViewGroup viewGroup = findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The content view is passed only so the root gets layout params; attachToRoot is false,
        // so the dialog hosts the view, not the activity.
        View dialogView = inflater.inflate(R.layout.timezone_listview, viewGroup, false);

        AlertDialog.Builder alertaDialog = new AlertDialog.Builder(this);
        alertaDialog.setView(dialogView);
        final AlertDialog alertDialog;

        // The dialog can be dismissed without OK, in which case nothing on screen is redrawn.
        alertaDialog.setCancelable(true);
        GeneralPrefs generalPrefs = new GeneralPrefs(getBaseContext());

        alertDialog = alertaDialog.create();
        alertDialog.show();

        Button ok = (Button) dialogView.findViewById(R.id.buttonOk);

        // Find the ListView resource.
        ListView listview_TimeZone = (ListView) dialogView.findViewById(R.id.listview);
        TextView list_name = (TextView) dialogView.findViewById(R.id.list_name);
        list_name.setText("اختيار تنسيق 24/12");


        TimeFormatAdapter timeFormatAdapter = new TimeFormatAdapter(Activity_PrayerTimeCalcul.this, timeformatArray_array);


        listview_TimeZone.setAdapter(timeFormatAdapter);


        // Only OK triggers refreshAct; closing the dialog with back or an outside tap leaves the
        // screen as it was.
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                alertDialog.cancel();
                refreshAct();


            }
        });
    }

    //select madhab
    void selectMadhab() {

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
        GeneralPrefs generalPrefs = new GeneralPrefs(getBaseContext());

        alertDialog = alertaDialog.create();
        alertDialog.show();

        Button ok = (Button) dialogView.findViewById(R.id.buttonOk);

        // Find the ListView resource.
        ListView listview_TimeZone = (ListView) dialogView.findViewById(R.id.listview);

        TextView list_name = (TextView) dialogView.findViewById(R.id.list_name);
        list_name.setText(getString(R.string.choose_madhab));


        MadhabAdapter madhabAdapter = new MadhabAdapter(Activity_PrayerTimeCalcul.this, madhab_array, madhab_array_int);


        listview_TimeZone.setAdapter(madhabAdapter);


        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                alertDialog.cancel();

                refreshAct();

            }
        });
    }

    //select calculation method
    void selectMethodCalcul() {

        ArrayList<String> methodCalcul_array = new ArrayList<>();

        ArrayList<Integer> methodCalcul_array_int = new ArrayList<>();

        // methodCalcul_int is read at every index of methodCalcul, so it must be at least as long
        // and in the same order.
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
        GeneralPrefs generalPrefs = new GeneralPrefs(getBaseContext());

        alertDialog = alertaDialog.create();
        alertDialog.show();

        Button ok = (Button) dialogView.findViewById(R.id.buttonOk);

        ListView listview_TimeZone = (ListView) dialogView.findViewById(R.id.listview);

        TextView list_name = (TextView) dialogView.findViewById(R.id.list_name);
        list_name.setText(getResources().getString(R.string.choose_method_calcul));
        MethodCalculAdapter methodCalculAdapter = new MethodCalculAdapter(Activity_PrayerTimeCalcul.this, methodCalcul_array, methodCalcul_array_int);


        listview_TimeZone.setAdapter(methodCalculAdapter);


        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                alertDialog.cancel();

                // Order matters: the hour and minute fields are read right after initTime returns,
                // so whatever it sets is what the six labels show.
                initTime(Activity_PrayerTimeCalcul.this);
                // Each label is set from its own hour and minute pair through the same formatter,
                // so all six follow the chosen format.
                newFajrTime.setText(affiche_prayerFormat(fajr_hour, fajr_minute));
                newChoroqTime.setText(affiche_prayerFormat(choroq_hour, choroq_minute));
                newDuhrTime.setText(affiche_prayerFormat(dohr_hour, dohr_minute));
                newAsrTime.setText(affiche_prayerFormat(asr_hour, asr_minute));
                newMaghrebTime.setText(affiche_prayerFormat(maghrib_hour, maghrib_minute));
                newIshaTime.setText(affiche_prayerFormat(aicha_hour, aicha_minute));

            }
        });
    }

}
