package com.dorrovel.LibanonPrayerTime.SyamNotification;

import android.content.Context;
import android.content.SharedPreferences;

import com.sahaab.hijri.caldroid.PrefsCalendar;
import com.sahaab.hijricalendar.HijriCalendarDate;

import java.util.Calendar;

/**
 * Settings for the White Days fasting reminders, in the "white_days" file. The layout matches
 * PrefsAchoraaDay.
 */
public class PrefsWhiteDays {

    public final static int ALARM_ID = 1012;
    public final static String PREFS_NAME = "white_days";

    public final static String TOKEN = "token";
    public final static String USER_ID = "user_id";
    public final static String USER_NAME = "user_name";
    public final static String IS_ALARM_SET = "is_alarm_set_for_matin";
    public final static String IS_TWO_DAYS = "two_days";
    public final static String IS_ONE_DAY = "one_days";
    public final static String IS_12_HOURS = "hour_12";
    public final static String IS_6_HOURS = "hour_6";
    public static final String EXTRA_TEXT_BODY = "textbody_matin";
    public static final String EXTRA_PRAYER_NAME = "appname_matin";
    Calendar Qurancal = Calendar.getInstance();

    // Shared Preferences
    SharedPreferences pref;
    // Editor reference for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = 0;

    public PrefsWhiteDays(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        editor = pref.edit();

    }

    /**
     * Returns "" when the key is absent, but the stored value when the key is present.
     */
    public String getString(final String PREF_NAME) {
        if (pref.contains(PREF_NAME)) {
            return pref.getString(PREF_NAME, null);
        }

        return "";
    }

    public void setString(final String PREF_NAME, final String VAL) {
        editor.putString(PREF_NAME, VAL);
        editor.commit();
    }

    public void setToken(final String token) {
        editor.putString(TOKEN, token);
        editor.commit();
    }

    public String getToken() {
        return pref.getString(TOKEN, "");
    }

    public void setName(final String name) {
        editor.putString(USER_NAME, name);
        editor.commit();
    }

    public String getName() {
        return pref.getString(USER_NAME, "");
    }


    /**
     * All flags default to true when they have never been set.
     */
    public boolean isAlarmSetFor() {
        return pref.getBoolean(IS_ALARM_SET, true);
    }

    public void setAlarmFor(boolean isAlarmSetFor) {
        editor.putBoolean(IS_ALARM_SET, isAlarmSetFor);
        editor.commit();
    }

    public boolean isTwoDaysSetFor() {
        return pref.getBoolean(IS_TWO_DAYS, true);
    }

    public void setTwoDaysFor(boolean twoDays) {
        editor.putBoolean(IS_TWO_DAYS, twoDays);
        editor.commit();
    }

    public boolean isOneDaySetFor() {
        return pref.getBoolean(IS_ONE_DAY, true);
    }

    public void setOneDayFor(boolean oneDay) {
        editor.putBoolean(IS_ONE_DAY, oneDay);
        editor.commit();
    }



    /**
     * Returns 13:10 on the next Gregorian day, from today on, that maps to Hijri day 11, in any
     * Hijri month, and whose 13:10 is still to come; when this month has none, the next month's.
     */
    public Calendar getTwoDays(PrefsCalendar prefsCalendar) {

        Calendar twoDays = Calendar.getInstance();
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(System.currentTimeMillis());
        int count = 0;

        // look for the 11th Hijri day from today over two Gregorian months; null if it isn't there
        for (
                ; count <= 62; count++
        ) {
            twoDays.setTimeInMillis(current.getTimeInMillis());
            twoDays.add(Calendar.DAY_OF_MONTH, count);
            int day = HijriCalendarDate.getSimpleDateDayInt(twoDays, prefsCalendar.getHijriDateM());

            // Since any Hijri month matches, the first day-11 still to come is used.
            if (day == 11
            ) {
                twoDays.set(Calendar.HOUR_OF_DAY, 13);
                twoDays.set(Calendar.MINUTE, 10);
                twoDays.set(Calendar.SECOND, 00);
                twoDays.set(Calendar.MILLISECOND, 00);

                if (twoDays.after(current)) {
                    return twoDays;
                }
            }
        }
        return null;
    }

    /**
     * Returns 13:10 on the next day still to come that maps to Hijri day 12, searched as in
     * getTwoDays. That day need not be the day after the one getTwoDays returns.
     */
    public Calendar getOneDay(PrefsCalendar prefsCalendar) {

        Calendar oneDay = Calendar.getInstance();
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(System.currentTimeMillis());
        int count = 0;

        // look for the 12th Hijri day from today over two Gregorian months; null if it isn't there
        for (
                ; count <= 62; count++
        ) {
            oneDay.setTimeInMillis(current.getTimeInMillis());
            oneDay.add(Calendar.DAY_OF_MONTH, count);

            if (HijriCalendarDate.getSimpleDateDayInt(oneDay, prefsCalendar.getHijriDateM()) == 12
            ) {
                oneDay.set(Calendar.HOUR_OF_DAY, 13);
                oneDay.set(Calendar.MINUTE, 10);
                oneDay.set(Calendar.SECOND, 00);
                oneDay.set(Calendar.MILLISECOND, 00);

                if (oneDay.after(current)) {
                    return oneDay;
                }
            }
        }
        return null;
    }

}
