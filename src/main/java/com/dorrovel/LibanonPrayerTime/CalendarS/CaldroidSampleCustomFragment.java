/*
 * A Caldroid fragment whose only change is its grid adapter: each month page gets a
 * CaendrierHiCustomAdapter built from the activity, that month and year, and the fragment's shared
 * data.
 */
package com.dorrovel.LibanonPrayerTime.CalendarS;

import com.sahaab.hijri.caldroid.CaldroidFragment;
import com.sahaab.hijri.caldroid.CaldroidGridAdapter;

public class CaldroidSampleCustomFragment extends CaldroidFragment {
    // Return custom adapter

    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        return new CaendrierHiCustomAdapter(getActivity(), month, year,
                getCaldroidData(), extraData);
    }
}
