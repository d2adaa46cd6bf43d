package com.dorrovel.LibanonPrayerTime.Tasbih;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Data access for Dhikr rows. Each method accepts any number of items.
 */
public interface DhikrDao {

    public void addDhikr(Dhikr... djikr);

    public void deleteDhikr(Dhikr... djikr);

    public void saveDhikr(Dhikr... djikr);

    public LiveData<List<Dhikr>> getAllDhikrs();
}
