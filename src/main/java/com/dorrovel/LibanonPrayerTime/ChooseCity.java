/*
 * Applies the saved theme, then lists every city from the shared DataBaseHelper. Each change in
 * the search box goes to the adapter's filter, which narrows the list. showCities is the hook a
 * subclass overrides to use its own adapter, and the search box feeds whatever filter that method
 * returns.
 */
package com.dorrovel.LibanonPrayerTime;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.CityModel;
import com.dorrovel.LibanonPrayerTime.QuranMP3.model.DataBaseHelper;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.GlobalConfig;

import java.util.List;

/**
 * First-run city picker: the bundled Lebanese cities, filtered by the Arabic name typed in the
 * search box. A tap is handled by CityListAdapter, which stores the city and opens the dashboard.
 */
public class ChooseCity extends AppCompatActivity implements DataBaseHelper.DataBaseHelperInterface {

    /**
     * Set by this class's showCities; ChooseCitySetting's override keeps its own adapter in a
     * local variable instead.
     */
    CityListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView so that the inflated views use it.
        if (new GeneralPrefs(this).isLightTheme())
            setTheme(R.style.LightTheme);
        else
            setTheme(R.style.DarkTheme);
        setContentView(R.layout.activity_choose_city);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.choose_city);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // The helper lives in GlobalConfig.myDbHelper and is built here only when no earlier
        // screen has created it, so later screens reuse the same instance.
        DataBaseHelper dbHelper = GlobalConfig.myDbHelper;
        if (dbHelper == null) {
            dbHelper = new DataBaseHelper(this);
            GlobalConfig.myDbHelper = dbHelper;
        }
        final Filter filter = showCities(findViewById(R.id.list_city), dbHelper.getCities());

        EditText search = findViewById(R.id.search_city);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every keystroke with the whole current text, not just the
                // changed part.
                filter.filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** Shows the cities in the list; returns the filter that the search box feeds. */
    Filter showCities(ListView listView, List<CityModel> cities) {
        adapter = new CityListAdapter(this, cities);
        listView.setAdapter(adapter);
        return adapter.getFilter();
    }

    @Override
    public void onRequestCompleted() {
    }
}
