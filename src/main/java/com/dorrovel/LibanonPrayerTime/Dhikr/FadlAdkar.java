/*
 * Shows a themed, scrollable list of sixteen text entries. onCreate applies the light or dark
 * theme chosen in GeneralPrefs, inflates the layout, builds an ordered list of Fadl items from
 * string resources, each paired with a second string resource, and hands that list to a
 * FadlAdapter on a vertical RecyclerView.
 */
package com.dorrovel.LibanonPrayerTime.Dhikr;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.R;

import java.util.ArrayList;

public class FadlAdkar extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView, because inflated views take their styling
        // from the theme active at inflation time; moving this below the layout call would leave
        // the views in the activity's default theme.
        GeneralPrefs generalPrefs = new GeneralPrefs(this);
        if (generalPrefs.isLightTheme()) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }

        setContentView(R.layout.activity_fadl_adkar);

        // List order is display order in the linear layout. Entry 1 is paired with menu_fadlGod1,
        // entries 2 to 10 with menu_fadlGod2 and entries 11 to 16 with menu_fadlProphet, so
        // neighbouring entries share their second string; a new item needs its own string resource
        // and a place inside its group.
        ArrayList<Fadl> myDataset = new ArrayList<Fadl>();
        myDataset.add(new Fadl(getResources().getString(R.string.thought1),getResources().getString(R.string.menu_fadlGod1)));//fadl azkar
        myDataset.add(new Fadl(getResources().getString(R.string.thought2),getResources().getString(R.string.menu_fadlGod2)));
        myDataset.add(new Fadl(getResources().getString(R.string.thought3),getResources().getString(R.string.menu_fadlGod2)));
        myDataset.add(new Fadl(getResources().getString(R.string.thought4),getResources().getString(R.string.menu_fadlGod2)));
        myDataset.add(new Fadl(getResources().getString(R.string.thought5),getResources().getString(R.string.menu_fadlGod2)));
        myDataset.add(new Fadl(getResources().getString(R.string.thought6),getResources().getString(R.string.menu_fadlGod2)));
        myDataset.add(new Fadl(getResources().getString(R.string.thought7),getResources().getString(R.string.menu_fadlGod2)));
        myDataset.add(new Fadl(getResources().getString(R.string.thought8),getResources().getString(R.string.menu_fadlGod2)));
        myDataset.add(new Fadl(getResources().getString(R.string.thought9),getResources().getString(R.string.menu_fadlGod2)));
        myDataset.add(new Fadl(getResources().getString(R.string.thought10),getResources().getString(R.string.menu_fadlGod2)));

        myDataset.add(new Fadl(getResources().getString(R.string.thought11),getResources().getString(R.string.menu_fadlProphet)));//FadlSallih
        myDataset.add(new Fadl(getResources().getString(R.string.thought12),getResources().getString(R.string.menu_fadlProphet)));
        myDataset.add(new Fadl(getResources().getString(R.string.thought13),getResources().getString(R.string.menu_fadlProphet)));
        myDataset.add(new Fadl(getResources().getString(R.string.thought14),getResources().getString(R.string.menu_fadlProphet)));
        myDataset.add(new Fadl(getResources().getString(R.string.thought15),getResources().getString(R.string.menu_fadlProphet)));
        myDataset.add(new Fadl(getResources().getString(R.string.thought16),getResources().getString(R.string.menu_fadlProphet)));

        // findViewById returns null if the layout has no R.id.recyclerView view, and the calls
        // below would then throw.
        mRecyclerView = findViewById(R.id.recyclerView);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        // specify an adapter
        mAdapter = new FadlAdapter(myDataset);

        // Without a layout manager the RecyclerView lays out no rows, so it must be attached for
        // the list to appear.
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

}
