/*
 * Builds the sixty list labels and opens each reading screen by class name rather than by a class
 * reference. The theme comes from GeneralPrefs and is set before the layout is inflated.
 */
package com.dorrovel.LibanonPrayerTime.Parties;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.R;

/**
 * The sixty ahzab of the Quran; a tap opens the chosen hizb's screen (H1 … H60).
 */
public class ListAhzab extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new GeneralPrefs(this).isLightTheme()) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        setContentView(R.layout.activity_list_ahzab);

        String[] ahzab = new String[60];
        for (int i = 0; i < ahzab.length; i++) {
            // Labels use HIZB_LABEL + number, the form VersesActivity stores as the last hizb
            // read; i starts at 0, so the labels run from 1 to 60.
            ahzab[i] = VersesActivity.HIZB_LABEL + (i + 1);
        }
        ListView list = findViewById(R.id.list_ahzab);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ahzab));
        // Row position p opens class H(p+1) in this package, e.g. position 0 opens H1 and 59 opens
        // H60, so the list must stay in sync with those sixty classes.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent().setClassName(this, H1.class.getPackage().getName() + ".H" + (position + 1))));
    }
}
