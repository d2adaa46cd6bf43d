/*
 * Lists CityModel entries as rows of Arabic city and region names. Tapping a row stores that
 * city's name, coordinates and country code through CityPrefs, sets two flags in default shared
 * preferences, opens AthanSetting2 and finishes the hosting activity, which must therefore be an
 * Activity. The filter from getFilter matches text against city names in a full copy held in orig
 * and replaces cities with the matches. getCount, getView and the click handler all read whatever
 * list cities holds at that moment.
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

import java.util.ArrayList;
import java.util.List;

public class CityListAdapterSetting extends BaseAdapter {

    public static final String Name_Key = "Name_Key_Foot_Print";

    List<CityModel> cities;
    CityPrefs cityPrefs;
    /**
     * Set from cities on the first filter run and kept from then on, so each search runs over that
     * first full list.
     */
    public List<CityModel> orig;

    public CityListAdapterSetting(Context context, List<CityModel> cities) {
        this.cities = cities;
        this.context = context;
        this.inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cityPrefs = new CityPrefs(context);
    }

    /**
     * Static, so constructing another adapter of this class replaces the inflater every instance
     * uses.
     */
    private static LayoutInflater inflate = null;
    Context context;

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the CityModel, so callers index cities themselves.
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


            // A new row is inflated on every call because convertView is never reused.
            view = inflate.inflate(R.layout.list_item, null);


            // get the reference of the TextViews
            dataHandler.name = view.findViewById(R.id.label);
            dataHandler.region = view.findViewById(R.id.region);
            dataHandler.name.setText(cities.get(position).city_name_ar);
            dataHandler.region.setText(cities.get(position).region_name_ar);




        // The position is captured when the row is built, but the listener reads cities at click
        // time, so a filter result published between drawing and tapping can make it pick a
        // different city or go out of range.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                setValue_firsttimetlapps(1);
                cityPrefs.setCityName(cities.get(position).city_name_ar);
                cityPrefs.setCityLat(cities.get(position).lat);
                cityPrefs.setCityLng(cities.get(position).lng);
                cityPrefs.setCityCountryIsoCode(cities.get(position).iso2);

                Log.i("data", " Item " + position + "\nCity: " + cities.get(position).city_name_ar + "; Region: " + cities.get(position).region_name_ar + "; lat: " + cities.get(position).lat + "; Long: " + cities.get(position).lng + "\n" + cities.get(position).iso2 + "\n");
                // The new activity starts only after this handler returns on the main thread, so
                // the mode and firsttime_open writes that follow are done first.
                Intent intent = new Intent(context, AthanSetting2.class);
                context.startActivity(intent);
                cityPrefs.setCityMode("manuel");

                setValue_firsttimeOpenApps(false);
                ((Activity) context).finish(); // exit
            }
        });


        return view;
    }

    public Filter getFilter(){
        return new Filter(){

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults filterResults = new FilterResults();
                final ArrayList<CityModel> results = new ArrayList<CityModel>();

                if (orig == null)
                    orig = cities;
                if (constraint != null) {
                    if (orig != null && orig.size() > 0) {
                        for (CityModel city : orig) {
                            // Only the name side is lowercased; an empty constraint is contained
                            // in every name, so it yields the whole of orig.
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
        // Writes to the default preferences file, not the CityPrefs store, and commit blocks until
        // written.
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
