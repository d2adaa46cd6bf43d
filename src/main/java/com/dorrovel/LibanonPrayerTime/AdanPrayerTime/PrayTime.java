/*
 * Produces the day's prayer times as an ordered map from prayer name to time text. The static
 * getPrayerTimes(Context, int, int) stores the context in the static field c, builds an instance
 * with a time format, and asks it for the times. The instance reads the summer-hour value through
 * GeneralPrefs and gets the times from DashboardActivity.alarm_prayerTime. The returned times are
 * paired by index with the six names set in the constructor. Because c is static, instance calls
 * rely on a context stored earlier and use whichever one was stored last.
 */
package com.dorrovel.LibanonPrayerTime.AdanPrayerTime;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.CityPrefs;
import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.DashboardActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.TimeZone;

public class PrayTime {
    /**
     * Shared by all instances; getDatePrayerTimes and getValue_villename read it, and
     * getPrayerTimes(Context, int, int) is the method here that sets it.
     */
    public static Context c;
    public final static int TIME_24 = 0;
    public final static int TIME_12 = 1;

    private int timeFormat; // time format
    private int numIterations;

    private ArrayList<String> timeNames;
    private String InvalidTime;    // The string used for invalid times


    //----------------------- Constructors -----------------------

    public PrayTime() {

        // default values
        timeNames = new ArrayList<String>();
        // The order of these names fixes the key order of the map built in getPrayerTimes(Context,
        // int, int), which pairs them with times by index.
        timeNames.add("Fajr");
        timeNames.add("Sunrise");
        timeNames.add("Dhuhr");
        timeNames.add("Asr");
        timeNames.add("Maghrib");
        timeNames.add("Isha");

        InvalidTime = "-----";

        setNumIterations(1);
    }

    private double getTimeZone1() {
        TimeZone timez = TimeZone.getDefault();
        // getRawOffset excludes daylight saving; for a zone at UTC+2 it is 7,200,000 ms, and
        // 7,200,000 / 1000.0 / 3600 gives 2.0 hours.
        double hours = timez.getRawOffset() / 1000.0 / 3600;
        return hours;
    }

    private double getBaseTimeZone() {
        TimeZone timez = TimeZone.getDefault();
        double hours = timez.getRawOffset() / 1000.0 / 3600;
        return hours;
    }

    // DST savings in milliseconds
    private double detectDaylightSaving() {
        TimeZone timez = TimeZone.getDefault();
        // Gives the DST shift in milliseconds, for example 3,600,000 for one hour, or 0 for a zone
        // without DST.
        return timez.getDSTSavings();
    }

    //---------------------- Prayer Times -----------------------

    // return prayer times for a given date
    public ArrayList<String> getPrayerTimes(Calendar date, double timezone) {
        // Calendar months run from 0 to 11, so 1 is added to pass months 1 to 12.
        return getDatePrayerTimes(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                date.get(Calendar.DATE), timezone);
    }

    // return prayer times for a given date
    public ArrayList<String> getPrayerTimesDay(Calendar date, double timezone) {
        return getDatePrayerTimes(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                date.get(Calendar.DATE), timezone);
    }

    /**
     * The year, month, day and timezone are not read here; the result comes from alarm_prayerTime
     * with the summer-hour value and the static context c, so c must be set first.
     */
    private ArrayList<String> getDatePrayerTimes(int year, int month, int day, double timezone) {
        int lsummer_time = new GeneralPrefs(c).getSummerHourTime();
        Log.e("second summer time: ", lsummer_time + "");
        Log.e("city", " " + new CityPrefs(c).getCityName());
        return new DashboardActivity().alarm_prayerTime(lsummer_time, c);
    }

    public String getValue_villename() {
        SharedPreferences sp;

        sp = PreferenceManager.getDefaultSharedPreferences(c);
        // Returns "0" when the key is absent.
        return sp.getString("name_ville_maroc", "0");
    }


    // number of iterations needed to compute times
    private void setNumIterations(int numIterations) {
        this.numIterations = numIterations;
    }

    //---------------------- Misc Functions -----------------------


    public static void main(String[] args) {

        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        int tz = now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET);
        double timez = tz / (1000 * 60 * 60); // in hours
        PrayTime prayers = new PrayTime();
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        ArrayList<String> prayerTimes = prayers.getPrayerTimes(cal, timez);
        ArrayList<String> prayerNames = prayers.getTimeNames();
        for (int i = 0; i < prayerTimes.size(); i++) {
        }
    }

    public static LinkedHashMap<String, String> getPrayerTimes(Context ct, int id) {
        // Passing -1 makes the three-argument overload take the format stored in AppSettings for
        // id.
        return getPrayerTimes(ct, id, -1);
    }

    public static LinkedHashMap<String, String> getPrayerTimes(Context ct, int id, int timeFormat) {
        AppSettings appSettings = AppSettings.getInstance(ct);
        c = ct;
        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        int tz = now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET);
        // tz is an int, so the division truncates: an offset of 5 h 30 min is 19,800,000 ms, which
        // gives 5 and so 5.0 rather than 5.5.
        double timez = tz / (1000 * 60 * 60); // in hours
        PrayTime prayers = new PrayTime();
        if (timeFormat == -1) {
            prayers.setTimeFormat(appSettings.getTimeFormatFor(id));
        } else {
            prayers.setTimeFormat(timeFormat);
        }
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        ArrayList<String> prayerTimes = prayers.getPrayerTimes(cal, timez);
        ArrayList<String> prayerNames = prayers.getTimeNames();
        LinkedHashMap<String, String> prayerList = new LinkedHashMap<String, String>();
        // Loops over the times, so they must not outnumber the six names or get throws
        // IndexOutOfBoundsException; fewer times just leave the later names out. LinkedHashMap
        // keeps insertion order, so Fajr comes first.
        for (int i = 0; i < prayerTimes.size(); i++) {
            System.out.println(prayerNames.get(i) + " - " + prayerTimes.get(i));
            prayerList.put(prayerNames.get(i), prayerTimes.get(i));
        }
        return prayerList;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    /**
     * Returns the list itself, so a caller that changes it also changes the names this instance
     * pairs with times.
     */
    public ArrayList<String> getTimeNames() {
        return timeNames;
    }
}
