/*
 * Stores the Muharram reminder switches in the SharedPreferences file "achora_day" and works out
 * the dates they fire on. Each flag reads as true until it is written, so both reminders are on by
 * default; every setter writes through one shared editor and commits synchronously. getTwoDays and
 * getOneDay step day by day from now, converting each Gregorian day to Hijri with the setting from
 * PrefsCalendar. Each returns the first 7 or 8 Muharram whose 13:10 is still ahead.
 */
package com.dorrovel.LibanonPrayerTime.SyamNotification;

import android.content.Context;
import android.content.SharedPreferences;

import com.sahaab.hijri.caldroid.PrefsCalendar;
import com.sahaab.hijricalendar.HijriCalendarDate;

import java.util.Calendar;

public class PrefsAchoraaDay {

    public final static int ALARM_ID = 1012;
    /**
     * Each Prefs class here uses its own file name, so the key strings repeated across them never
     * share values.
     */
    public final static String PREFS_NAME = "achora_day";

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

    public PrefsAchoraaDay(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        // One editor is kept for the object's whole life; each setter puts one value and commits
        // it at once.
        editor = pref.edit();

    }

    /**
     * Returns "" for a missing key. A key stored with a non-String value makes getString throw
     * ClassCastException.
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
     * Defaults to true, as do the other two flags, so the receiver arms reminders before any
     * setting has been saved.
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
     * Returns 13:10:00.000 in the device time zone on the next Gregorian day, from today on, that
     * maps to 7 Muharram under the user's Hijri setting and whose 13:10 is still to come, in this
     * Gregorian month or a later one.
     */
    public Calendar getTwoDays(PrefsCalendar prefsCalendar) {

        Calendar twoDays = Calendar.getInstance();
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(System.currentTimeMillis());
        int count = 0;

        // look for 7 Muharram from today over a Hijri year and more; null if it isn't there
        for (
                ; count <= 400; count++
        ) {
            // Resetting to now before adding count keeps each step an offset from today. For
            // example, now at 20 August 10:00 with count 3 gives 23 August 10:00 before the Hijri
            // check.
            twoDays.setTimeInMillis(current.getTimeInMillis());
            twoDays.add(Calendar.DAY_OF_MONTH, count);
            int day = HijriCalendarDate.getSimpleDateDayInt(twoDays, prefsCalendar.getHijriDateM());

            if (HijriCalendarDate.getSimpleDateMonth(twoDays, prefsCalendar.getHijriDateM()).equalsIgnoreCase("Muharram") && day == 7
            ) {
                twoDays.set(Calendar.HOUR_OF_DAY, 13);
                twoDays.set(Calendar.MINUTE, 10);
                twoDays.set(Calendar.SECOND, 00);
                twoDays.set(Calendar.MILLISECOND, 00);

                // This drops a match whose 13:10 has passed. At 14:00 on 7 Muharram, count 0
                // matches but fails here, and the loop goes on to next year's 7 Muharram, about
                // 354 days ahead and inside the 400-day bound.
                if (twoDays.after(current)) {
                    return twoDays;
                }
            }
        }
        return null;
    }

    /**
     * Same search as getTwoDays, but for day 8. Between 13:10 on 7 Muharram and 13:10 on 8
     * Muharram this returns the coming 8 Muharram, while getTwoDays already returns next year's 7
     * Muharram.
     */
    public Calendar getOneDay(PrefsCalendar prefsCalendar) {

        Calendar oneDay = Calendar.getInstance();
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(System.currentTimeMillis());
        int count = 0;

        // look for 8 Muharram from today over a Hijri year and more; null if it isn't there
        for (
                ; count <= 400; count++
        ) {
            oneDay.setTimeInMillis(current.getTimeInMillis());
            oneDay.add(Calendar.DAY_OF_MONTH, count);
            int day = HijriCalendarDate.getSimpleDateDayInt(oneDay, prefsCalendar.getHijriDateM());

            if (HijriCalendarDate.getSimpleDateMonth(oneDay, prefsCalendar.getHijriDateM()).equalsIgnoreCase("Muharram") && day == 8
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
