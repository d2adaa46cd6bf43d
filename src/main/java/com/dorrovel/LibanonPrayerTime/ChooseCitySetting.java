package com.dorrovel.LibanonPrayerTime;

import android.widget.Filter;
import android.widget.ListView;

import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.CityModel;

import java.util.List;

/**
 * City picker of the adhan settings: the same list and search as ChooseCity, but a tap is handled
 * by CityListAdapterSetting, which stores the city and opens AthanSetting2 again.
 */
public class ChooseCitySetting extends ChooseCity {

    @Override
    Filter showCities(ListView listView, List<CityModel> cities) {
        CityListAdapterSetting settingAdapter = new CityListAdapterSetting(this, cities);
        listView.setAdapter(settingAdapter);
        return settingAdapter.getFilter();
    }
}
