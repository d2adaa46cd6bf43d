/*
 * Stores weekday reminder switches in the SharedPreferences file "lundi_jeudi" and builds their
 * times. Four flags, each true until written, sit beside four getters. Each getter returns
 * 12:01:00.000 on a fixed weekday within the current week: Saturday, Sunday, Tuesday or Wednesday.
 * The getters never move a time that has already passed into the next week, so a result can lie in
 * the past.
 */
package com.dorrovel.LibanonPrayerTime.SyamNotification;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class PrefsLunJeu {

    public final static int ALARM_ID = 1012;
    /**
     * The key strings match those of PrefsAchoraaDay, but this file name keeps their values apart.
     */
    public final static String PREFS_NAME = "lundi_jeudi";

    public final static String TOKEN = "token";
    public final static String USER_ID = "user_id";
    public final static String USER_NAME = "user_name";
    public final static String IS_ALARM_SET = "is_alarm_set_for_matin";
    public final static String IS_TWO_DAYS = "two_days";
    public final static String IS_ONE_DAY = "one_days";
    /**
     * These two keys hold the flags behind isTwoDayJeuSetFor and isOneDayJeuSetFor.
     */
    public final static String IS_12_HOURS = "hour_12";
    public final static String IS_6_HOURS = "hour_6";
    public static final String EXTRA_TEXT_BODY = "textbody_matin";
    public static final String EXTRA_PRAYER_NAME = "appname_matin";

    // Shared Preferences
    SharedPreferences pref;
    // Editor reference for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = 0;

    public PrefsLunJeu(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        // This single editor is reused by every setter, and each setter commits synchronously.
        editor = pref.edit();

    }

    /**
     * Returns "" rather than null when the key is absent.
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
     * Reads the IS_12_HOURS key, true by default like the other three flags.
     */
    public boolean isTwoDayJeuSetFor() {
        return pref.getBoolean(IS_12_HOURS, true);
    }

    public void setTwoDaysJeuFor(boolean twoDays) {
        editor.putBoolean(IS_12_HOURS, twoDays);
        editor.commit();
    }

    public boolean isOneDayJeuSetFor() {
        return pref.getBoolean(IS_6_HOURS, true);
    }

    public void setOneDayJeuFor(boolean oneDay) {
        editor.putBoolean(IS_6_HOURS, oneDay);
        editor.commit();
    }

    /**
     * Returns Saturday 12:01 of the current week; on a Wednesday that is three days ahead
     * whichever day the week starts on.
     */
    public Calendar getTwoDays() {

        Calendar twoDays = Calendar.getInstance();
        // Setting DAY_OF_WEEK keeps the calendar in its current week, whose first day comes from
        // the default locale, so the date can move back as well as forward.
        twoDays.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        twoDays.set(Calendar.HOUR_OF_DAY, 12);
        twoDays.set(Calendar.MINUTE, 1);
        twoDays.set(Calendar.SECOND, 00);
        twoDays.set(Calendar.MILLISECOND, 00);
        int d = twoDays.get(Calendar.DAY_OF_WEEK);
        int h = twoDays.get(
                Calendar.HOUR_OF_DAY);
        int min = twoDays.get(Calendar.MINUTE);
        int sec = twoDays.get(Calendar.SECOND);
        int mili = twoDays.get(Calendar.MILLISECOND);

        return twoDays;
    }

    public Calendar getOneDay() {

        Calendar oneDay = Calendar.getInstance();
        // With a Sunday-first week, as in a US locale, this gives the Sunday that began the
        // current week, which by Wednesday is three days past. With a Monday-first week it gives
        // the Sunday that ends the week.
        oneDay.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        oneDay.set(Calendar.HOUR_OF_DAY, 12);
        oneDay.set(Calendar.MINUTE, 1);
        oneDay.set(Calendar.SECOND, 00);
        oneDay.set(Calendar.MILLISECOND, 00);
        int d = oneDay.get(Calendar.DAY_OF_WEEK);
        int h = oneDay.get(
                Calendar.HOUR_OF_DAY);
        int min = oneDay.get(Calendar.MINUTE);
        int sec = oneDay.get(Calendar.SECOND);
        int mili = oneDay.get(Calendar.MILLISECOND);

        return oneDay;
    }
    
    public Calendar getTwoDaysJeu() {

        Calendar twoDays = Calendar.getInstance();
        // On a Thursday, Tuesday is two days back in either week layout, so the result is already
        // past.
        twoDays.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        twoDays.set(Calendar.HOUR_OF_DAY, 12);
        twoDays.set(Calendar.MINUTE, 1);
        twoDays.set(Calendar.SECOND, 00);
        twoDays.set(Calendar.MILLISECOND, 00);
        int d = twoDays.get(Calendar.DAY_OF_WEEK);
        int h = twoDays.get(
                Calendar.HOUR_OF_DAY);
        int min = twoDays.get(Calendar.MINUTE);
        int sec = twoDays.get(Calendar.SECOND);
        int mili = twoDays.get(Calendar.MILLISECOND);

        return twoDays;
    }

    /**
     * Like getTwoDaysJeu, but for Wednesday; from Thursday to the end of the week it returns a
     * past time.
     */
    public Calendar getOneDayJeu() {

        Calendar oneDay = Calendar.getInstance();
        oneDay.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        oneDay.set(Calendar.HOUR_OF_DAY, 12);
        oneDay.set(Calendar.MINUTE, 1);
        oneDay.set(Calendar.SECOND, 00);
        oneDay.set(Calendar.MILLISECOND, 00);
        int d = oneDay.get(Calendar.DAY_OF_WEEK);
        int h = oneDay.get(
                Calendar.HOUR_OF_DAY);
        int min = oneDay.get(Calendar.MINUTE);
        int sec = oneDay.get(Calendar.SECOND);
        int mili = oneDay.get(Calendar.MILLISECOND);
long d2 = oneDay.getTimeInMillis();
        return oneDay;
    }

}
