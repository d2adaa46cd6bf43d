// Stand-in for the com.sahaab Hijri calendar library, which no registry serves. Only the members
// the app calls; the Gregorian to Hijri conversion is handed to the served ummalqura-calendar.
package com.sahaab.hijricalendar;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Hijri (Umm al-Qura) day, month and year of a Gregorian day moved by the user's Hijri correction
 * in days. The Calendar passed in is never modified.
 */
public class HijriCalendarDate {

    /** Month names by Hijri month index (0 = Muharram), as the app compares them. */
    private static final String[] MONTHS = {"Muharram", "Safar", "Rabi Awwal", "Rabi Akhir",
            "Jumadal Ula", "Jumadal Akhira", "Rajab", "Shaaban", "Ramadhan", "Shawwal",
            "Dhulqaada", "Dhulhijja"};

    private static UmmalquraCalendar toHijri(Calendar calendar, int offsetDays) {
        Calendar day = (Calendar) calendar.clone();
        day.add(Calendar.DATE, offsetDays);
        UmmalquraCalendar hijri = new UmmalquraCalendar();
        hijri.setTime(new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH)).getTime());
        return hijri;
    }

    /** Hijri day of the month, such as "9". */
    public static String getSimpleDateDay(Calendar calendar, int offsetDays) {
        return String.valueOf(getSimpleDateDayInt(calendar, offsetDays));
    }

    public static int getSimpleDateDayInt(Calendar calendar, int offsetDays) {
        return toHijri(calendar, offsetDays).get(Calendar.DAY_OF_MONTH);
    }

    /** Hijri month name, such as "Rajab". */
    public static String getSimpleDateMonth(Calendar calendar, int offsetDays) {
        return MONTHS[toHijri(calendar, offsetDays).get(Calendar.MONTH)];
    }

    /** Hijri year, such as "1448". */
    public static String getSimpleDateYear(Calendar calendar, int offsetDays) {
        return String.valueOf(toHijri(calendar, offsetDays).get(Calendar.YEAR));
    }
}
