package com.dorrovel.LibanonPrayerTime;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dorrovel.LibanonPrayerTime.QuranMP3.model.DataBaseHelper;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.GlobalConfig;

/**
 * City picker of the adhan settings: the bundled Lebanese cities, filtered by the Arabic name
 * typed in the search box. A tap is handled by CityListAdapterSetting, which stores the city and
 * opens AthanSetting2 again.
 */
public class ChooseCitySetting extends AppCompatActivity implements DataBaseHelper.DataBaseHelperInterface {

    CityListAdapterSetting adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new GeneralPrefs(this).isLightTheme())
            setTheme(R.style.LightTheme);
        else
            setTheme(R.style.DarkTheme);
        setContentView(R.layout.activity_choose_city);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.choose_city);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        DataBaseHelper dbHelper = GlobalConfig.myDbHelper;
        if (dbHelper == null) {
            dbHelper = new DataBaseHelper(this);
            GlobalConfig.myDbHelper = dbHelper;
        }
        adapter = new CityListAdapterSetting(this, dbHelper.getCities());
        ListView listView = findViewById(R.id.list_city);
        listView.setAdapter(adapter);

        EditText search = findViewById(R.id.search_city);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onRequestCompleted() {
    }
}
