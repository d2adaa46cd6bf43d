package com.dorrovel.LibanonPrayerTime.AdanPrayerTime;

import android.content.Context;

import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.CityPrefs;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Test helper: moves the local clock (through the default time zone) relative to today's prayer times. */
final class AdhanClock {

    private static final TimeZone ORIGINAL = TimeZone.getDefault();

    /** Beirut chosen, as the city list does. */
    static void chooseBeirut(Context context) {
        CityPrefs city = new CityPrefs(context);
        city.setCityName("بيروت");
        city.setCityLat(33.8886f);
        city.setCityLng(35.4955f);
    }

    /** Minutes after midnight of a prayer's "H:mm" time. */
    static int minutes(String hm) {
        String[] p = hm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static LinkedHashMap<String, String> times(Context context) {
        return PrayTime.getPrayerTimes(context, 0, 0);
    }

    /**
     * Makes the local time read minuteOfDay (seconds 0) on a day with the given weekday
     * (Calendar.FRIDAY …), or today's weekday when 0.
     */
    static void setLocal(int minuteOfDay, int weekday) {
        long now = System.currentTimeMillis();
        Calendar target = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        target.setTimeInMillis(now);
        while (weekday != 0 && target.get(Calendar.DAY_OF_WEEK) != weekday) {
            target.add(Calendar.DAY_OF_YEAR, 1);
        }
        target.set(Calendar.HOUR_OF_DAY, minuteOfDay / 60);
        target.set(Calendar.MINUTE, minuteOfDay % 60);
        target.set(Calendar.SECOND, 0);
        target.set(Calendar.MILLISECOND, 0);
        TimeZone.setDefault(new SimpleTimeZone((int) (target.getTimeInMillis() - now), "AdhanTest"));
    }

    /** Local calendar today at the given minute of day. */
    static Calendar today(int minuteOfDay) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, minuteOfDay / 60);
        c.set(Calendar.MINUTE, minuteOfDay % 60);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    static void restore() {
        TimeZone.setDefault(ORIGINAL);
    }

    private AdhanClock() {
    }
}
