// Stand-in for the unserved com.sahaab Hijri fork of Caldroid, handing the grid to caldroid 3.0.1.
// Only the HashMap constructor of the older API the app calls; cells and dates come from 3.0.1.
package com.sahaab.hijri.caldroid;

import android.content.Context;

import java.util.HashMap;

/**
 * Adapter of one month page of the grid.
 */
public class CaldroidGridAdapter extends com.roomorama.caldroid.CaldroidGridAdapter {

    public CaldroidGridAdapter(Context context, int month, int year,
                               HashMap<String, Object> caldroidData,
                               HashMap<String, Object> extraData) {
        super(context, month, year, caldroidData, extraData);
    }
}
