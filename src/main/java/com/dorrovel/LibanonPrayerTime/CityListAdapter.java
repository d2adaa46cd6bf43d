/*
 * Shows a list of CityModel entries as rows of Arabic city and region names and turns a tap on a
 * row into a saved city choice. The click handler writes the city's name, coordinates and country
 * code through CityPrefs, sets two flags in default shared preferences, opens DashboardActivity
 * and finishes the hosting activity, so the context passed in must be an Activity. getFilter
 * narrows the rows by matching text in the city name against a full copy kept in orig. It
 * publishes the matches by replacing cities, which getCount, getView and the click handler all
 * read.
 */
package com.dorrovel.LibanonPrayerTime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.CityModel;
import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.CityPrefs;
import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.DashboardActivity;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter {

    public static final String Name_Key = "Name_Key_Foot_Print";

    List<CityModel> cities;
    CityPrefs cityPrefs;
    /**
     * Filled from cities on the first filter run and not reset afterwards, so every later search
     * scans that first list rather than the previous matches.
     */
    public List<CityModel> orig;

    public CityListAdapter(Context context, List<CityModel> cities) {
        this.cities = cities;
        this.context = context;
        // The inflater field is static, so each new adapter overwrites the one shared by all
        // instances of this class.
        this.inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cityPrefs = new CityPrefs(context);
    }

    private static LayoutInflater inflate = null;
    Context context;

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the CityModel; callers must index cities to get
        // the city.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DataHandler dataHandler = new DataHandler();
        final View view;


            // convertView is ignored, so every call inflates a new row; with a null parent, the
            // layout params of the XML root are not applied.
            view = inflate.inflate(R.layout.list_item, null);


            // get the reference of the TextViews
            dataHandler.name = view.findViewById(R.id.label);
            dataHandler.region = view.findViewById(R.id.region);
            dataHandler.name.setText(cities.get(position).city_name_ar);
            dataHandler.region.setText(cities.get(position).region_name_ar);


        // The position is fixed when the row is built; it indexes cities as it stands at
        // click time, which matches only while the list is not swapped between draw and click.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                setValue_firsttimetlapps(1);
                cityPrefs.setCityName(cities.get(position).city_name_ar);
                cityPrefs.setCityLat(cities.get(position).lat);
                cityPrefs.setCityLng(cities.get(position).lng);
                cityPrefs.setCityCountryIsoCode(cities.get(position).iso2);

                Log.i("data", " Item " + position + "\nCity: " + cities.get(position).city_name_ar + "; Region: " + cities.get(position).region_name_ar + "; lat: " + cities.get(position).lat + "; Long: " + cities.get(position).lng + "\n" + cities.get(position).iso2 + "\n");
                // The launch is handled only after this handler returns on the main thread, so the
                // mode and firsttime_open writes below still happen before the dashboard runs.
                Intent intent = new Intent(context, DashboardActivity.class);
                context.startActivity(intent);
                cityPrefs.setCityMode("manuel");

                // The line after this casts context to Activity to finish it, so an adapter built
                // with a non-Activity context throws ClassCastException on the tap.
                setValue_firsttimeOpenApps(false);
                ((Activity) context).finish(); // exit
            }
        });


        return view;
    }




    public Filter getFilter(){
        return new Filter(){

            // Filter runs this on a worker thread and publishResults on the UI thread, so cities
            // is only swapped on the UI thread.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults filterResults = new FilterResults();
                final ArrayList<CityModel> results = new ArrayList<CityModel>();
                if (orig == null)
                    orig = cities;
                if (constraint != null) {
                    if (orig != null && orig.size() > 0) {
                        for (CityModel city : orig) {
                            // Only the city name is lowercased, and the constraint is compared as
                            // given; an empty constraint is contained in every name, so it returns
                            // all of orig.
                            if (city.getCityName_ar().toLowerCase().contains(constraint.toString()))
                                results.add(city);
                        }
                    }
                    filterResults.values = results;
                }

                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast holds because performFiltering stores an ArrayList in values whenever
                // the constraint is non-null.
                cities = (ArrayList<CityModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    static class DataHandler {
        TextView name;
        TextView region;
    }

    public void setValue_firsttimetlapps(int value) {
        // Uses the app's default preferences rather than the CityPrefs store; commit writes to
        // disk before returning.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("firsttime_maroc", value);
        editor.commit();
    }

    public void setValue_firsttimeOpenApps(boolean value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("firsttime_open", value);
        editor.commit();

    }

}
