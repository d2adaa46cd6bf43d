// Stand-in for the unserved com.sahaab Hijri fork of Caldroid, handing the grid to caldroid 3.0.1.
// Adapts the older API the app calls (HashMap data, a static selectedBackgroundDrawable, background
// resources by date); the month pages, arrows, swipe and listener are caldroid 3.0.1's.
package com.sahaab.hijri.caldroid;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Month grid fragment. disabledBackgroundDrawable and disabledTextColor are 3.0.1's statics.
 */
public class CaldroidFragment extends com.roomorama.caldroid.CaldroidFragment {

    /** Drawable id for selected dates, -1 = none. */
    public static int selectedBackgroundDrawable = -1;

    protected HashMap<String, Object> extraData = new HashMap<String, Object>();

    private final HashMap<Date, Integer> backgroundResForDate = new HashMap<Date, Integer>();

    public CaldroidFragment() {
        super.extraData = extraData;
    }

    @Override
    public HashMap<String, Object> getCaldroidData() {
        return new HashMap<String, Object>(super.getCaldroidData());
    }

    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        return new CaldroidGridAdapter(getActivity(), month, year, getCaldroidData(), extraData);
    }

    /** Background resource (drawable or colour) for a date; applied once the fragment is attached. */
    public void setBackgroundResourceForDate(int backgroundRes, Date date) {
        backgroundResForDate.put(date, backgroundRes);
        if (getContext() != null) {
            setBackgroundDrawableForDate(ContextCompat.getDrawable(getContext(), backgroundRes), date);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        for (Map.Entry<Date, Integer> entry : backgroundResForDate.entrySet()) {
            setBackgroundDrawableForDate(ContextCompat.getDrawable(context, entry.getValue()), entry.getKey());
        }
    }
}
