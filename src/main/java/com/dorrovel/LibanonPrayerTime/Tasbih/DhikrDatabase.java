package com.dorrovel.LibanonPrayerTime.Tasbih;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The tasbih database (schema version 1, table Dhikr); DhikrDatabase_Impl implements it.
 */
@Database(entities = {Dhikr.class}, version = 1, exportSchema = false)
public abstract class DhikrDatabase extends RoomDatabase {

    public abstract DhikrDao dhikrDao();
}
