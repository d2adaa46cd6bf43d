package com.dorrovel.LibanonPrayerTime.QuranMP3.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.CityModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's city database. On the first start InitDB installs the bundled city list (assets
 * cities.csv, one CityModel a line) into the app's databases folder; later starts open it as it is.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    public interface DataBaseHelperInterface {
        void onRequestCompleted();
    }

    private static final String DB_NAME = "cities.db";
    private static final String CITIES_ASSET = "cities.csv";
    private static final String TABLE = "cities";
    private static final String[] COLUMNS = {"city_name", "city_name_ar", "region_name",
            "region_name_ar", "iso2", "lat", "lng"};

    private final Context context;
    private final DataBaseHelperInterface listener;

    /** The listener is the screen that builds the helper; its application gives the databases folder. */
    public DataBaseHelper(DataBaseHelperInterface listener) {
        super(((Context) listener).getApplicationContext(), DB_NAME, null, 1);
        this.context = ((Context) listener).getApplicationContext();
        this.listener = listener;
    }

    /** Installs the database when it is not there yet and opens it; runs off the main thread. */
    public void InitDB() {
        getReadableDatabase();
        listener.onRequestCompleted();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (city_name TEXT, city_name_ar TEXT, region_name TEXT,"
                + " region_name_ar TEXT, iso2 TEXT, lat REAL, lng REAL)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(CITIES_ASSET), StandardCharsets.UTF_8))) {
            reader.readLine(); // column names
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(",");
                if (fields.length != COLUMNS.length) continue;
                ContentValues values = new ContentValues();
                for (int i = 0; i < COLUMNS.length; i++) {
                    values.put(COLUMNS[i], fields[i].trim());
                }
                db.insert(TABLE, null, values);
            }
        } catch (IOException e) {
            throw new IllegalStateException("bundled " + CITIES_ASSET + " unreadable", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Every city of the bundled list, in its order. */
    public List<CityModel> getCities() {
        List<CityModel> cities = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                CityModel city = new CityModel();
                city.city_name = cursor.getString(0);
                city.city_name_ar = cursor.getString(1);
                city.region_name = cursor.getString(2);
                city.region_name_ar = cursor.getString(3);
                city.iso2 = cursor.getString(4);
                city.lat = cursor.getDouble(5);
                city.lng = cursor.getDouble(6);
                cities.add(city);
            }
        }
        return cities;
    }
}
