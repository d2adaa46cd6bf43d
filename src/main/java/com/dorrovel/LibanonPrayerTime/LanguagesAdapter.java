package com.dorrovel.LibanonPrayerTime;

import android.content.Context;
import android.widget.ArrayAdapter;

/** One row per language name of arr_languages_items, for the language pickers. */
public class LanguagesAdapter extends ArrayAdapter<String> {

    public LanguagesAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
