// Stand-in for the ITL (Arabeyes) prayer-time library, which no registry serves. Only the members
// the app calls; the astronomy is handed to the served com.batoulapps.adhan library.
package org.arabeyes.itl.prayertime;

import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.batoulapps.adhan.data.TimeComponents;
import com.batoulapps.adhan.internal.SolarTime;

import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;
import java.util.TimeZone;

/** Computes the six times of one day for a method, a location and a date in a zone. */
public class Prayer {
    private Method method;
    private Coordinates coordinates;
    private Date date;
    private TimeZone timeZone;

    public Prayer setMethod(Method method) {
        this.method = method;
        return this;
    }

    /** The sea level is accepted and not used. */
    public Prayer setLocation(double latitude, double longitude, double seaLevel) {
        this.coordinates = new Coordinates(latitude, longitude);
        return this;
    }

    /** The day of the date in the zone; the times come back as that zone's wall clock, DST included. */
    public Prayer setDate(Date date, TimeZone timeZone) {
        this.date = date;
        this.timeZone = timeZone;
        return this;
    }

    public Map<TimeType, PrayerTime> getPrayerTimes() {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTime(date);
        DateComponents day = new DateComponents(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

        CalculationParameters parameters = new CalculationParameters(method.fajrAngle, method.ishaaAngle);
        parameters.ishaInterval = (int) Math.round(method.ishaaInterval);
        parameters.madhab = method.mathhab == Mathhab.HANAFI ? Madhab.HANAFI : Madhab.SHAFI;
        PrayerTimes times = new PrayerTimes(coordinates, day, parameters);
        // adhan rounds every time to the nearest minute; Shurooq is taken unrounded so that it rounds down.
        Date sunrise = TimeComponents.fromDouble(new SolarTime(day, coordinates).sunrise).dateComponents(day);

        Date[] computed = {times.fajr, sunrise, times.dhuhr, times.asr, times.maghrib, times.isha};
        Map<TimeType, PrayerTime> result = new EnumMap<>(TimeType.class);
        for (TimeType type : TimeType.values()) {
            int i = type.ordinal();
            double minutes = computed[i].getTime() / 60000.0;
            if (method.useOffset) {
                minutes += method.offsetMinutes[i];
            }
            minutes = type == TimeType.SHUROOQ ? Math.floor(minutes) : Math.round(minutes);
            calendar.setTimeInMillis((long) minutes * 60000L);
            result.put(type, new PrayerTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
        }
        return result;
    }
}
