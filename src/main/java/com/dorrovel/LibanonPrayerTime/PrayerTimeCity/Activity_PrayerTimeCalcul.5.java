package com.dorrovel.LibanonPrayerTime.PrayerTimeCity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dorrovel.LibanonPrayerTime.AthanSetting2;
import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.R;

import java.util.ArrayList;

public class Activity_PrayerTimeCalcul extends AppCompatActivity {


    /**
     * Header labels that the adapters update right after a row is picked.
     */
    TextView madhabName, methodName, timeformatName;

    CityPrefs cityPrefs;

    int i = 0;

    /**
     * Offers an hour offset of -1, 0 or +1. A stored value outside these three leaves no button
     * checked. Each change is saved as soon as it is made. Closing with buttonNo restarts the
     * screen, but a cancel by back or outside touch keeps the saved value without refreshing.
     */
    private void addHourSummerTime(){

        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.summer_time_customdialog, viewGroup, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);

        // Preferences are read when the dialog opens to preselect the current offset, and written
        // on each change.
        final GeneralPrefs generalPrefs=new GeneralPrefs(getBaseContext());
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        final Button buttonNo = (Button) dialogView.findViewById(R.id.buttonNo);
        final RadioGroup group_summer_time = (RadioGroup) dialogView.findViewById(R.id.group_summer_time);
        final RadioButton add_one_hour = (RadioButton) dialogView.findViewById(R.id.add_one_hour);
        final RadioButton minus_one_hour = (RadioButton) dialogView.findViewById(R.id.minus_one_hour);
        final RadioButton normal_hour = (RadioButton) dialogView.findViewById(R.id.normal_hour);

        if(generalPrefs.getSummerHourTime()==0){
            normal_hour.setChecked(true);
        } else  if(generalPrefs.getSummerHourTime()==1){
            add_one_hour.setChecked(true);
        } else  if(generalPrefs.getSummerHourTime()==-1){
            minus_one_hour.setChecked(true);
        }

        group_summer_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {


                // The group's current checked id is read rather than the callback argument. After
                // a user change both are the same id.
                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                if(checkedRadioButtonId == R.id.add_one_hour)
                {  add_one_hour.setChecked(true);
                    generalPrefs.setSummerHourTime(1);

                }

                if(checkedRadioButtonId == R.id.normal_hour){
                    normal_hour.setChecked(true);
                    generalPrefs.setSummerHourTime(0);
                }
                else if(checkedRadioButtonId == R.id.minus_one_hour) {
                    minus_one_hour.setChecked(true);
                    generalPrefs.setSummerHourTime(-1);
                }

            }
        });




        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                refreshAct();

            }
        });


    }

    /**
     * In 24-hour mode, 7 and 5 give "7 : 05". In 12-hour mode, 13 and 5 give "1:05 PM", and 13 and
     * 30 give "1 : 30 PM". The hour is expected in 0..23.
     */
    public String affiche_prayerFormat(int hour, int min) {
        String stringFormat;
        if (cityPrefs.getTimeFormat().equalsIgnoreCase("24")) {
            if (min < 10) {
                stringFormat = (hour) + " : 0" + (min);
            } else {
                stringFormat = (hour) + " : " + (min);
            }
        } else {

            if (min < 10) {
                stringFormat = (displayTimeFormat12(hour)) + ":0" + min + " " + displayTimeFormat12AMPM(hour);
            } else {
                stringFormat = (displayTimeFormat12(hour)) + " : " + min + " " + displayTimeFormat12AMPM(hour);
            }
        }

        return stringFormat;
    }

    /**
     * Restarts this activity so every view is rebuilt from the stored preferences. finish() keeps
     * the old instance off the back stack.
     */
    private void refreshAct() {
        Intent intent = new Intent(this, getClass());
        startActivity(intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        // Back always opens AthanSetting2 with the "setting" extra. super then finishes this
        // screen.
        Intent intent = new Intent(this, AthanSetting2.class);
        intent.putExtra("setting", "sett");
        startActivity(intent);
        super.onBackPressed();
    }

    void getMethodCalcul(String countrycode) {

        Log.d("TAG", "country code is" + countrycode);

        cityPrefs.getMethodCalcul();
        cityPrefs.getMadhab();
        cityPrefs.getTimezoneCalcul();
        cityPrefs.getTimeFormat();


    }


    /**
     * Maps a 0..23 hour to 1..12: 0 gives 12, 12 stays 12, and 13 gives 1.
     */
    private int displayTimeFormat12(int timeCalendar) {
        if (timeCalendar > 12) {
            timeCalendar -= 12;
        }
        if (timeCalendar == 0) {
            timeCalendar = 12;
        }
        return timeCalendar;
    }

    /**
     * Hours of 12 and above are PM, so 12 reads "12 PM" and 0 reads "12 AM".
     */
    private String displayTimeFormat12AMPM(int timeCalendar) {
        String am_pmIndicator;
        if (timeCalendar >= 12) {
            // Post meridiem (PM)
            am_pmIndicator = "PM";
        } else {
            // Ante meridiem (AM)
            am_pmIndicator = "AM";
        }
        return am_pmIndicator;
    }


    /**
     * List of time format choices. The row text itself is both what is shown and what is stored.
     */
    public class TimeFormatAdapter extends BaseAdapter {

        private boolean isListView;
        private Context context;

        private LayoutInflater inflater;
        private ArrayList<String> arrayListID;
        /**
         * -1 means no row has been clicked in this adapter's lifetime.
         */
        private int selectedPosition = -1;


        public TimeFormatAdapter(final Context context, ArrayList<String> arrayListID) {
            this.context = context;
            this.arrayListID = arrayListID;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return arrayListID.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayListID.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh CityPrefs is built on each bind, and the click listener below writes through
            // that instance.
            final CityPrefs cityPrefs = new CityPrefs(context);
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.madhab_listview_item, parent, false);
                viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.radiobutton);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            viewHolder.radioButton.setText(arrayListID.get(position));

            // The saved time format always wins: the row whose text matches it, ignoring case, is
            // checked. Any other row is checked only if it was the last one clicked. This has to
            // be set on every bind because recycled rows keep the checked state of their previous
            // item.
            if (arrayListID.get(position).equalsIgnoreCase(cityPrefs.getTimeFormat())) {
                viewHolder.radioButton.setChecked(true);
            } else {
                viewHolder.radioButton.setChecked(position == selectedPosition);
            }
            // The row position travels in the button's tag so that itemCheckChanged can read it
            // back. Recycled views carry a stale tag, so it is reset on each bind.
            viewHolder.radioButton.setTag(position);
            viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemCheckChanged(v);
                    cityPrefs.setTimeFormat(arrayListID.get(position));

                    // Clicks already arrive on the UI thread, so this runs at once and refreshes
                    // the header with the value just stored.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            timeformatName.setText(cityPrefs.getTimeFormat());

                        }
                    });

                }
            });
            return convertView;
        }

        private void itemCheckChanged(View v) {
            selectedPosition = (Integer) v.getTag();
            notifyDataSetChanged();
        }

        public void itemClickChanged(View v) {
            selectedPosition = (Integer) v.getTag();
            notifyDataSetChanged();
        }

        /**
         * Returns "" when nothing has been clicked yet, and shows a toast only when there is a
         * selection.
         */
        public String getSelectedItem() {
            if (selectedPosition != -1) {
                Toast.makeText(context, "Selected Item : " + arrayListID.get(selectedPosition), Toast.LENGTH_SHORT).show();
                return arrayListID.get(selectedPosition);
            }
            return "";
        }

        /**
         * Does nothing when no row is selected. After a removal the selection resets to -1 so the
         * old index cannot point at a shifted item.
         */
        public void deleteSelectedPosition() {
            if (selectedPosition != -1) {
                arrayListID.remove(selectedPosition);
                selectedPosition = -1;
                notifyDataSetChanged();
            }
        }

        private class ViewHolder {
            private TextView timezoneID;
            private RadioButton radioButton;
        }
    }

    /**
     * List of madhab choices. Each entry pairs a stored key with a string resource used for
     * display.
     */
    public class MadhabAdapter extends BaseAdapter {

        private boolean isListView;
        private Context context;

        private LayoutInflater inflater;
        private ArrayList<String> arrayListID;
        private ArrayList<Integer> arrayListID_int;
        private int selectedPosition = -1;


        public MadhabAdapter(final Context context, ArrayList<String> arrayListID, ArrayList<Integer> arrayListID_int) {
            this.context = context;
            this.arrayListID = arrayListID;
            this.arrayListID_int = arrayListID_int;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return arrayListID.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayListID.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final CityPrefs cityPrefs = new CityPrefs(context);
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.madhab_listview_item, parent, false);
                viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.radiobutton);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            // The label comes from the string resource in arrayListID_int, while the match and the
            // stored key come from arrayListID. Both lists must have the same length and order.
            viewHolder.radioButton.setText(getString(arrayListID_int.get(position)));

            if (arrayListID.get(position).equalsIgnoreCase(cityPrefs.getMadhab())) {
                viewHolder.radioButton.setChecked(true);
            } else {
                viewHolder.radioButton.setChecked(position == selectedPosition);
            }
            viewHolder.radioButton.setTag(position);
            viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemCheckChanged(v);
                    cityPrefs.setMadhab(arrayListID.get(position));
                    // The key and the resource id are both stored so the header can show a
                    // translated name without mapping the key again.
                    cityPrefs.setMadhabTr(arrayListID_int.get(position));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            madhabName.setText(getString(cityPrefs.getMadhabTr()));


                        }
                    });

                }
            });
            return convertView;
        }

        private void itemCheckChanged(View v) {
            selectedPosition = (Integer) v.getTag();
            notifyDataSetChanged();
        }

        public void itemClickChanged(View v) {
            selectedPosition = (Integer) v.getTag();
            notifyDataSetChanged();
        }

        public String getSelectedItem() {
            if (selectedPosition != -1) {
                Toast.makeText(context, "Selected Item : " + arrayListID.get(selectedPosition), Toast.LENGTH_SHORT).show();
                return arrayListID.get(selectedPosition);
            }
            return "";
        }

        public void deleteSelectedPosition() {
            if (selectedPosition != -1) {
                arrayListID.remove(selectedPosition);
                selectedPosition = -1;
                notifyDataSetChanged();
            }
        }

        private class ViewHolder {
            private TextView timezoneID;
            private RadioButton radioButton;
        }
    }

    /**
     * List of calculation method choices, pairing a stored key with a display string resource.
     */
    public class MethodCalculAdapter extends BaseAdapter {

        private boolean isListView;
        private Context context;

        private LayoutInflater inflater;
        private ArrayList<String> arrayListID;
        private ArrayList<Integer> arrayListID_int;
        private int selectedPosition = -1;


        public MethodCalculAdapter(final Context context, ArrayList<String> arrayListID, ArrayList<Integer> arrayListID_int) {
            this.context = context;
            this.arrayListID = arrayListID;
            this.arrayListID_int = arrayListID_int;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return arrayListID.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayListID.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final CityPrefs cityPrefs = new CityPrefs(context);
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.madhab_listview_item, parent, false);
                viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.radiobutton);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            // As with madhab, the key is matched and stored, and the same position in
            // arrayListID_int gives the displayed text.
            viewHolder.radioButton.setText(getString(arrayListID_int.get(position)));

            if (arrayListID.get(position).equalsIgnoreCase(cityPrefs.getMethodCalcul())) {
                viewHolder.radioButton.setChecked(true);
            } else {
                viewHolder.radioButton.setChecked(position == selectedPosition);
            }
            viewHolder.radioButton.setTag(position);
            viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemCheckChanged(v);
                    cityPrefs.setMethodCalcul(arrayListID.get(position));
                    cityPrefs.setMethodCalculTr(arrayListID_int.get(position));
                    Log.e("selected method cal", arrayListID.get(position) + "");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            methodName.setText(getString(cityPrefs.getMethodCalculTr()));
                            Log.e("display meth", getString(cityPrefs.getMethodCalculTr()) + "");


                        }
                    });

                }
            });
            return convertView;
        }

        private void itemCheckChanged(View v) {
            selectedPosition = (Integer) v.getTag();
            notifyDataSetChanged();
        }

        public void itemClickChanged(View v) {
            selectedPosition = (Integer) v.getTag();
            notifyDataSetChanged();
        }

        public String getSelectedItem() {
            if (selectedPosition != -1) {
                Toast.makeText(context, "Selected Item : " + arrayListID.get(selectedPosition), Toast.LENGTH_SHORT).show();
                return arrayListID.get(selectedPosition);
            }
            return "";
        }

        public void deleteSelectedPosition() {
            if (selectedPosition != -1) {
                arrayListID.remove(selectedPosition);
                selectedPosition = -1;
                notifyDataSetChanged();
            }
        }

        private class ViewHolder {
            private TextView timezoneID;
            private RadioButton radioButton;
        }
    }


}
