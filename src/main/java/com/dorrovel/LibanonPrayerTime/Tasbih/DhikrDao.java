/*
 * Declares the storage operations for Dhikr rows: batch add, delete and save, and an observable
 * list of all rows.
 */
package com.dorrovel.LibanonPrayerTime.Tasbih;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface DhikrDao {

    public void addDhikr(Dhikr... dhikrs);

    public void deleteDhikr(Dhikr... dhikrs);

    public void saveDhikr(Dhikr... dhikrs);

    public LiveData<List<Dhikr>> getAllDhikrs();
}
