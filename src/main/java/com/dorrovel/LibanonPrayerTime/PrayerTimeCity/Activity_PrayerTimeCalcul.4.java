package com.dorrovel.LibanonPrayerTime.PrayerTimeCity;

import android.content.Context;
import androidx.appcompat.app.AppCompatActivity;
import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.sahaab.hijri.caldroid.PrefsCalendar;
import com.sahaab.hijricalendar.HijriCalendarDate;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.arabeyes.itl.prayertime.Mathhab;
import org.arabeyes.itl.prayertime.Method;
import org.arabeyes.itl.prayertime.Prayer;
import org.arabeyes.itl.prayertime.PrayerTime;
import org.arabeyes.itl.prayertime.StandardMethod;
import org.arabeyes.itl.prayertime.TimeNames;
import org.arabeyes.itl.prayertime.TimeType;

/**
 * Activity that turns the selected city's settings into today's six prayer times. initTime returns
 * nothing; it writes into the hour and minute fields below. Those fields start at 0 and keep their
 * last values when a call matches no method label or no prayer name.
 */
public class Activity_PrayerTimeCalcul extends AppCompatActivity {
    int aicha_hour;
    int aicha_minute;
    int asr_hour;
    int asr_minute;
    int choroq_hour;
    int choroq_minute;
    int dohr_hour;
    int dohr_minute;
    int fajr_hour;
    int fajr_minute;
    int maghrib_hour;
    int maghrib_minute;
    int i = 0;

    /*
     * Computes today's prayer times (Fajr, Choroq, Dohr, Asr, Maghreb and Aicha)
     * for the selected city and calculation method. The per-prayer minute offset
     * and the summer hour from the preferences are applied, and the hour and
     * minute of each prayer are stored in the fields above.
     */
    //Prayer Time calculation

	public void initTime(Context context)
    {
        
        // Whole hours added to every prayer hour on top of the library result. It is added in all
        // three cases of the carry, so 0 leaves the library hours unchanged.
        int summerHour = 0 ;
        GeneralPrefs generalPrefs = new GeneralPrefs(context);
        summerHour = generalPrefs.getSummerHourTime();

        // Every branch below reads its method label, madhab label, coordinates, timezone id and
        // per-prayer minute offsets from this one CityPrefs instance.
        CityPrefs CitySelected = new CityPrefs(context);


        // Branches are tried in order and the first label that matches, ignoring case, wins. A
        // label that matches none of them leaves all twelve fields as they were. This branch
        // always uses StandardMethod.MOROCCO_AWQAF because it never reads getMadhab().
        if(CitySelected.getMethodCalcul().equalsIgnoreCase("وزارة الأوقاف المغربية")){

            // With setUseOffset(true), the six library offsets are part of the times the library
            // returns. The city offsets from CityPrefs are added later in the loop, so the two
            // adjustments add up. Example: a library offset of 6 plus a city offset of 2 moves
            // that time by 8 minutes in total.
            Prayer prayerDUMMY = new Prayer()
                    .setMethod(Method.fromStandard(StandardMethod.MOROCCO_AWQAF)
                            .setUseOffset(true)
                            .setOffsetMinutes(new double[]{1,-1,6,2,6,1}))
                    .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            // The date is the current instant, so the results only move to the next day when
            // initTime is called again after midnight. The zone comes from the city's stored id
            // through TimeZone.getTimeZone, which falls back to GMT for an id it does not
            // recognise.
            prayerDUMMY.setDate(new Date(), TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            // The map is keyed by TimeType. Its iteration order does not matter here, because each
            // entry writes only its own pair of fields.
            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            // Entries are matched by the names this TimeNames instance returns. The comparisons
            // below depend on it yielding Fajr, Shurooq, Zuhr, Assr, Maghrib and Ishaa. A key with
            // any other name is skipped, and its fields keep their previous values.
            TimeNames timeNames = TimeNames.getInstance(null);

            // Each of the six cases adds the city's minute offset and then shifts the hour by at
            // most one. A sum below 0 borrows an hour and a sum of 60 or more carries one. A
            // single step keeps the minute in 0..59 only while the minute plus its offset stays
            // between -60 and 119.
            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    // Example: a library time of 4:55 with a Fajr offset of 7 gives 62. The carry
                    // below turns that into minute 2 of hour 5 plus summerHour.
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    // Borrow case. Example: 5:03 with an offset of -5 gives -2, so the minute
                    // becomes 58 and the hour 4 plus summerHour.
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        // Carry case. The minute goes back into 0..59 and one hour is added on top
                        // of summerHour.
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    // Shurooq uses getChoroqMin(). A sum of exactly 60 counts as a carry: 6:59
                    // with an offset of 1 becomes minute 0 of hour 7 plus summerHour.
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    // Dohr uses getDuhrMin(). Example: 12:30 with an offset of -40 gives -10, so
                    // minute 50 and hour 11 plus summerHour.
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    // Asr uses getAsrMin(). Any Mathhab set on the method has already been applied
                    // by the library before this offset is added.
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    // Maghrib uses getMaghrebMin(). Example: 19:58 with an offset of 3 and
                    // summerHour 1 gives minute 1 of hour 21.
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    // Isha uses getIshaMin(). Unlike the other five cases, its hour is wrapped
                    // below after the carry.
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    // Isha is the only time here whose hour is brought back below 24 after the
                    // carry. Example: 23:55 with an Isha offset of 10 and summerHour 1 gives
                    // minute 65, so minute 5 and hour 25, which becomes 1.
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("الهيئة المصرية العامة للمساحة")){

            // Both madhab branches use EGYPT_SURVEY with Fajr 19.5, Isha 17.5 and the same six
            // offsets. The Mathhab is the only thing that differs between them.
            Prayer prayerDUMMY = new Prayer();
            // Only this exact madhab label, ignoring case, selects SHAFII. Any other stored value
            // falls to HANAFI.
            if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.EGYPT_SURVEY)
                        .setMathhab(Mathhab.SHAFII)
                        .setFajrAngle(19.5)
                        .setIshaaAngle(17.5)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{0,1,2,1,3,3}));
            }else{
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.EGYPT_SURVEY)
                        .setMathhab(Mathhab.HANAFI)
                        .setFajrAngle(19.5)
                        .setIshaaAngle(17.5)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{0,1,2,1,3,3}));
            }
            // Location is set after the method in this branch. Method, location and date all have
            // to be on the object before getPrayerTimes() is called.
            prayerDUMMY.setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            // Same date rule as every branch: today's instant in the city's stored zone.
            prayerDUMMY.setDate(new Date(), TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            // Same carry rule as the first branch. Example: Asr at 15:47 with an offset of 15
            // gives 62, so minute 2 of hour 16 plus summerHour.
            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    // Example: 22:50 with an Isha offset of 20 and summerHour 1 gives minute 10 of
                    // hour 24, which becomes 0.
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("وزارة الشؤون الدينية تونس")){
            // Same EGYPT_SURVEY angles as the Egyptian branch but with offsets {-5,-7,6,5,9,15}.
            // The negative entries pull those times earlier before the city minutes are added.
            Prayer prayerDUMMY = new Prayer();
            // SHAFII for the matching madhab label, HANAFI for anything else. The offsets are
            // identical in both branches.
            if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.EGYPT_SURVEY)
                        .setMathhab(Mathhab.SHAFII)
                        .setFajrAngle(19.5)
                        .setIshaaAngle(17.5)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{-5,-7,6,5,9,15}));
            }else{
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.EGYPT_SURVEY)
                        .setMathhab(Mathhab.HANAFI)
                        .setFajrAngle(19.5)
                        .setIshaaAngle(17.5)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{-5,-7,6,5,9,15}));
            }
            prayerDUMMY.setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            prayerDUMMY.setDate(new Date(), TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            // Same carry rule. Example: a library minute of 2 with a city offset of -3 gives -1,
            // so minute 59 of the previous hour plus summerHour.
            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    // Example: 23:40 with an Isha offset of 25 and summerHour 0 gives minute 5 of
                    // hour 24, which becomes 0.
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("وزارة الشؤون الدينية و الأوقاف الجزائر")){
            // EGYPT_SURVEY angles again, this time with offsets {12,2,2,3,5,-2}. The library and
            // the city offsets both apply, so a city offset of 0 still leaves the library's shift
            // in place.
            Prayer prayerDUMMY = new Prayer();
            if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.EGYPT_SURVEY)
                        .setMathhab(Mathhab.SHAFII)
                        .setFajrAngle(19.5)
                        .setIshaaAngle(17.5)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{12,2,2,3,5,-2}));
            }else{
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.EGYPT_SURVEY)
                        .setMathhab(Mathhab.HANAFI)
                        .setFajrAngle(19.5)
                        .setIshaaAngle(17.5)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{12,2,2,3,5,-2}));
            }
            prayerDUMMY.setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            prayerDUMMY.setDate(new Date(), TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            // Same carry rule. Example: Maghrib at 20:55 with an offset of 4 gives 59, which needs
            // no carry, so the hour stays 20 plus summerHour.
            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    // Example: 23:30 with an Isha offset of 30 gives exactly 60, so minute 0 of
                    // hour 24 plus summerHour, wrapped to 0 or 1.
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("رابطة العالم الإسلامي")){
            // This branch sets no library offsets of its own. Only the city minutes from CityPrefs
            // are added by this code on top of MUSLIM_LEAGUE.
            Prayer prayerDUMMY = new Prayer();
            if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                // The madhab label decides only the Mathhab. The standard method is the same in
                // both branches.
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.MUSLIM_LEAGUE).setMathhab(Mathhab.SHAFII));
            }else{
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.MUSLIM_LEAGUE).setMathhab(Mathhab.HANAFI));
            }
            prayerDUMMY.setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            prayerDUMMY.setDate(new Date(), TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            // Same carry rule. Example: Fajr at 3:58 with an offset of 5 gives 63, so minute 3 of
            // hour 4 plus summerHour.
            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    // Example: 23:59 with an Isha offset of 1 and summerHour 1 gives minute 0 of
                    // hour 25, which becomes 1.
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("جامعة العلوم الإسلامية بكراتشي")){
            // Here the madhab picks between two standard methods, KARACHI_SHAF and KARACHI_HANAF,
            // instead of calling setMathhab on a single one.
            Prayer prayerDUMMY = new Prayer();
            if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.KARACHI_SHAF));
            }else{
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.KARACHI_HANAF));
            }
            prayerDUMMY.setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            prayerDUMMY.setDate(new Date(), TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            // Same carry rule. Example: Dohr at 12:01 with an offset of -2 gives -1, so minute 59
            // and hour 11 plus summerHour.
            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    // Example: 23:45 with an Isha offset of 20 gives minute 5 of hour 24 plus
                    // summerHour, which becomes 0 or 1.
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("وزارة الأوقاف والشؤون الإسلامية الاردن")){
            // The method depends on the Hijri month, so the same city can give different times
            // inside and outside Ramadan.
            Prayer prayerDUMMY = new Prayer();
            PrefsCalendar calendar = new PrefsCalendar(context);
            // The month name comes from today's calendar together with the Hijri setting stored in
            // PrefsCalendar. A change to that setting can switch the branch taken below.
            String monthnow = HijriCalendarDate.getSimpleDateMonth(Calendar.getInstance(),calendar.getHijriDateM());
            // Only the name "Ramadhan", ignoring case, selects UMM_ALQURRA_RAMADAN; any other
            // spelling gives UMM_ALQURRA. The offsets {1,-4,2,2,8,-6} are the same in all four
            // combinations, so the month only decides the standard method.
            if(monthnow.equalsIgnoreCase("Ramadhan"))
            {
                if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                    prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.UMM_ALQURRA_RAMADAN).setMathhab(Mathhab.SHAFII)
                            .setUseOffset(true)
                            .setOffsetMinutes(new double[]{1,-4,2,2,8,-6}));
                }else{
                    prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.UMM_ALQURRA_RAMADAN).setMathhab(Mathhab.HANAFI)
                            .setUseOffset(true)
                            .setOffsetMinutes(new double[]{1,-4,2,2,8,-6}));
                }
            }else{
                if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                    prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.UMM_ALQURRA).setMathhab(Mathhab.SHAFII)
                            .setUseOffset(true)
                            .setOffsetMinutes(new double[]{1,-4,2,2,8,-6}));
                }else{
                    prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.UMM_ALQURRA).setMathhab(Mathhab.HANAFI)
                            .setUseOffset(true)
                            .setOffsetMinutes(new double[]{1,-4,2,2,8,-6}));
                }
            }



            // Location and date are set once after the four method choices, so they apply to
            // whichever method was picked.
            prayerDUMMY.setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            prayerDUMMY.setDate(new Date(), TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            // Same carry rule. Example: Shurooq at 5:02 with an offset of -4 gives -2, so minute
            // 58 and hour 4 plus summerHour.
            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    // Example: 22:58 with an Isha offset of 3 and summerHour 1 gives minute 1 of
                    // hour 24, which becomes 0.
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("جامعة أم القرى بمكة المكرمة")){
            // Same Ramadan check as the previous branch, with offsets {1,2,2,2,2,2} in all four
            // combinations.
            Prayer prayerDUMMY = new Prayer();
            PrefsCalendar calendar = new PrefsCalendar(context);
            // The result depends on the stored Hijri setting as well as today's date, and is
            // compared by name below.
            String monthnow = HijriCalendarDate.getSimpleDateMonth(Calendar.getInstance(),calendar.getHijriDateM());
            if(monthnow.equalsIgnoreCase("Ramadhan"))
            {
                if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                    prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.UMM_ALQURRA_RAMADAN).setMathhab(Mathhab.SHAFII)
                            .setUseOffset(true)
                            .setOffsetMinutes(new double[]{1,2,2,2,2,2}));
                }else{
                    prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.UMM_ALQURRA_RAMADAN).setMathhab(Mathhab.HANAFI)
                            .setUseOffset(true)
                            .setOffsetMinutes(new double[]{1,2,2,2,2,2}));
                }
            }else{
                if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                    prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.UMM_ALQURRA).setMathhab(Mathhab.SHAFII)
                            .setUseOffset(true)
                            .setOffsetMinutes(new double[]{1,2,2,2,2,2}));
                }else{
                    prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.UMM_ALQURRA).setMathhab(Mathhab.HANAFI)
                            .setUseOffset(true)
                            .setOffsetMinutes(new double[]{1,2,2,2,2,2}));
                }
            }

            // Set after the method choice, so it applies whichever of the four methods was taken.
            prayerDUMMY.setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            prayerDUMMY.setDate(new Date(), TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            // Same carry rule. Example: Asr at 15:59 with an offset of 2 gives 61, so minute 1 of
            // hour 16 plus summerHour.
            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    // Example: 23:50 with an Isha offset of 15 and summerHour 0 gives minute 5 of
                    // hour 24, which becomes 0.
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("الهيئة العامة للشؤون الإسلامية و الأوقاف الإمارات العربية المتحدة")){
            // FIXED_ISHAA with Fajr and Isha angles both 18.2 and offsets {2,-1,4,2,5,-2}.
            // Location is chained inside each branch, so no separate setLocation follows before
            // setDate.
            Prayer prayerDUMMY = new Prayer();
            // Both branches set the same angles and offsets. Only the Mathhab differs.
            if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.FIXED_ISHAA).setFajrAngle(18.2).setIshaaAngle(18.2)
                        .setMathhab(Mathhab.SHAFII)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{2,-1,4,2,5,-2}))
                        .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            }else{
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.FIXED_ISHAA).setFajrAngle(18.2).setIshaaAngle(18.2)
                        .setMathhab(Mathhab.HANAFI)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{2,-1,4,2,5,-2}))
                        .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            }
            prayerDUMMY.setDate(new Date(), TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            // Same carry rule. Example: Fajr at 4:01 with an offset of -3 gives -2, so minute 58
            // and hour 3 plus summerHour.
            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    // Example: 23:35 with an Isha offset of 30 and summerHour 1 gives minute 5 of
                    // hour 25, which becomes 1.
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("وزارة الأوقاف والشؤون الإسلامية قطر")){
            // FIXED_ISHAA with Fajr 18.0, Isha 90.0 and offsets {0,2,1,2,4,4}. The two branches
            // chain the setters in a different order but set the same values apart from the
            // Mathhab.
            Prayer prayerDUMMY = new Prayer();
            if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.FIXED_ISHAA).setMathhab(Mathhab.SHAFII)
                        .setIshaaAngle(90.0).setFajrAngle(18.0)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{0,2,1,2,4,4}));
            }else{
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.FIXED_ISHAA).setIshaaAngle(90.0)
                        .setMathhab(Mathhab.HANAFI).setFajrAngle(18.0)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{0,2,1,2,4,4}));
            }
            prayerDUMMY.setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            prayerDUMMY.setDate(new Date(), TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            // Same carry rule. Example: Maghrib at 17:57 with an offset of 4 gives 61, so minute 1
            // of hour 18 plus summerHour.
            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    // Example: 23:56 with an Isha offset of 6 gives minute 2 of hour 24 plus
                    // summerHour, which becomes 0 or 1.
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("وزارة الأوقاف والشؤون الإسلامية الكويت")){
            // Fajr 18.0 and Isha 17.5 are set on top of KARACHI_SHAF or KARACHI_HANAF, with
            // offsets {1,2,1,2,3,3}. The madhab is carried by the choice of standard method, not
            // by setMathhab.
            Prayer prayerDUMMY = new Prayer();
            if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.KARACHI_SHAF).setFajrAngle(18.0).setIshaaAngle(17.5)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{1,2,1,2,3,3}));
            }else{
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.KARACHI_HANAF).setFajrAngle(18.0).setIshaaAngle(17.5)
                        .setUseOffset(true)
                        .setOffsetMinutes(new double[]{1,2,1,2,3,3}));
            }
            prayerDUMMY.setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            prayerDUMMY.setDate(new Date(), TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            // Same carry rule. Example: Dohr at 11:58 with an offset of 2 gives 60, so minute 0 of
            // hour 12 plus summerHour.
            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    // Example: 23:52 with an Isha offset of 10 and summerHour 1 gives minute 2 of
                    // hour 25, which becomes 1.
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("الجمعية الإسلامية بأمريكا الشمالية")) {
            // The object is built with NORTH_AMERICA and its location here. The madhab check below
            // then calls setMethod on it again, and that call is the last one before
            // getPrayerTimes().
            Prayer prayerDUMMY = new Prayer()
                    .setMethod(Method.fromStandard(StandardMethod.NORTH_AMERICA)
                            .setUseOffset(true)
                            .setOffsetMinutes(new double[]{0, 0, 0, 0, 0, 0}))
                    .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            // SHAFII for the matching madhab label, HANAFI for anything else, both on
            // NORTH_AMERICA.
            if (CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")) {
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.NORTH_AMERICA).setMathhab(Mathhab.SHAFII));
            } else {
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.NORTH_AMERICA).setMathhab(Mathhab.HANAFI));

            }
            prayerDUMMY.setDate(new Date(), TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            // Same carry rule. Example: Shurooq at 6:30 with an offset of 45 gives 75, so minute
            // 15 of hour 7 plus summerHour.
            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if (fajr_minute < 0) {
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if (choroq_minute < 0) {
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if (dohr_minute < 0) {
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if (asr_minute < 0) {
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else asr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if (maghrib_minute < 0) {
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if (aicha_minute < 0) {
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    // Example: 23:20 with an Isha offset of 45 and summerHour 0 gives minute 5 of
                    // hour 24, which becomes 0.
                    if (aicha_hour >= 24) {
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("اتحاد المنظمات الإسلامية بفرنسا")) {
            Prayer prayerDUMMY = new Prayer();
            if (CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")) {
                // KARACHI_SHAF with Fajr and Isha angles both 12.0 and offsets {-2,2,6,2,4,5}. The
                // whole Prayer, location included, is built inside each branch and assigned to
                // prayerDUMMY.
                prayerDUMMY = new Prayer()
                        .setMethod(Method.fromStandard(StandardMethod.KARACHI_SHAF)
                                .setFajrAngle(12.0).setIshaaAngle(12.0)
                                .setMathhab(Mathhab.SHAFII)
                                .setUseOffset(true)
                                .setOffsetMinutes(new double[]{-2, 2, 6, 2, 4, 5}))
                        .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            } else {
                // Same angles and offsets as the other branch, on KARACHI_HANAF with HANAFI.
                prayerDUMMY = new Prayer()
                        .setMethod(Method.fromStandard(StandardMethod.KARACHI_HANAF)
                                .setFajrAngle(12.0)
                                .setIshaaAngle(12.0)
                                .setMathhab(Mathhab.HANAFI)
                                .setUseOffset(true)
                                .setOffsetMinutes(new double[]{-2, 2, 6, 2, 4, 5}))
                        .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);

            }
            prayerDUMMY.setDate(new Date(), TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            // Same carry rule. Example: Fajr at 6:01 with an offset of -1 gives 0, which needs no
            // borrow, so the hour stays 6 plus summerHour.
            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if (fajr_minute < 0) {
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if (choroq_minute < 0) {
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if (dohr_minute < 0) {
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if (asr_minute < 0) {
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else asr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if (maghrib_minute < 0) {
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if (aicha_minute < 0) {
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    // Example: 23:58 with an Isha offset of 4 and summerHour 1 gives minute 2 of
                    // hour 25, which becomes 1.
                    if (aicha_hour >= 24) {
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("مسجد باريس الكبير")) {
            Prayer prayerDUMMY = new Prayer();
            if (CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")) {
                // Same 12.0 angles as the previous branch but with offsets {-28,2,2,1,5,9}. The
                // -28 entry pulls its time almost half an hour earlier before the city minutes are
                // added.
                prayerDUMMY = new Prayer()
                        .setMethod(Method.fromStandard(StandardMethod.KARACHI_SHAF)
                                .setFajrAngle(12.0).setIshaaAngle(12.0)
                                .setMathhab(Mathhab.SHAFII)
                                .setUseOffset(true)
                                .setOffsetMinutes(new double[]{-28, 2, 2, 1, 5, 9}))
                        .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            } else {
                // HANAFI counterpart with the same angles and offsets.
                prayerDUMMY = new Prayer()
                        .setMethod(Method.fromStandard(StandardMethod.KARACHI_HANAF)
                                .setFajrAngle(12.0)
                                .setIshaaAngle(12.0)
                                .setMathhab(Mathhab.HANAFI)
                                .setUseOffset(true)
                                .setOffsetMinutes(new double[]{-28, 2, 2, 1, 5, 9}))
                        .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);

            }
            prayerDUMMY.setDate(new Date(), TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            // Same carry rule. With the large library shift, a city offset can push a minute below
            // 0 more easily. Example: minute 10 with an offset of -15 gives -5, so minute 55 of
            // the previous hour plus summerHour.
            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if (fajr_minute < 0) {
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if (choroq_minute < 0) {
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if (dohr_minute < 0) {
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if (asr_minute < 0) {
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else asr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if (maghrib_minute < 0) {
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if (aicha_minute < 0) {
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    // Example: 23:40 with an Isha offset of 22 and summerHour 0 gives minute 2 of
                    // hour 24, which becomes 0.
                    if (aicha_hour >= 24) {
                        aicha_hour -= 24;
                    }
                }
            }
        }
        else if(CitySelected.getMethodCalcul().equalsIgnoreCase("معهد الجيوفيزياء بجامعة طهران")){
            // The object is built with KARACHI_SHAF, zero offsets and the location. The madhab
            // check below calls setMethod again, and that call is the last one before
            // getPrayerTimes().
            Prayer prayerDUMMY = new Prayer()
                    .setMethod(Method.fromStandard(StandardMethod.KARACHI_SHAF)
                            .setUseOffset(true)
                            .setOffsetMinutes(new double[]{0,0,0,0,0,0}))
                    .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            // Fajr 17.7 and Isha 14.0 are set on KARACHI_SHAF for the matching label and on
            // KARACHI_HANAF otherwise.
            if(CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")){
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.KARACHI_SHAF).setFajrAngle(17.7).setIshaaAngle(14.0));
            }else{
                prayerDUMMY.setMethod(Method.fromStandard(StandardMethod.KARACHI_HANAF).setFajrAngle(17.7).setIshaaAngle(14.0));
            }
            prayerDUMMY.setDate(new Date(), TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            // Same carry rule. Example: Maghrib at 19:45 with an offset of 20 gives 65, so minute
            // 5 of hour 20 plus summerHour.
            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if(fajr_minute < 0){
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if(choroq_minute < 0){
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if(dohr_minute < 0){
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if(asr_minute < 0){
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else asr_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if(maghrib_minute < 0){
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                }
                else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if(aicha_minute < 0){
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    }else if(aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    }else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    // Example: 23:30 with an Isha offset of 40 and summerHour 1 gives minute 10 of
                    // hour 25, which becomes 1.
                    if(aicha_hour >= 24){
                        aicha_hour -= 24;
                    }
                }
            }
        }
        else if(CitySelected.getMethodCalcul().equalsIgnoreCase("وزارة الأوقاف والشؤون الإسلامية البحرين")) {
            Prayer prayerDUMMY = new Prayer();
            if (CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")) {
                // FIXED_ISHAA with Isha 90, Fajr 19.5 and offsets {2,2,1,1,2,2}. Each branch
                // builds its own Prayer with the location.
                prayerDUMMY = new Prayer()
                        .setMethod(Method.fromStandard(StandardMethod.FIXED_ISHAA)
                                .setMathhab(Mathhab.SHAFII)
                                .setIshaaAngle(90)
                                .setFajrAngle(19.5)
                                .setUseOffset(true)
                                .setOffsetMinutes(new double[]{2, 2, 1, 1, 2, 2}))
                        .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            } else {

                // HANAFI counterpart with the same angles and offsets.
                prayerDUMMY = new Prayer()
                        .setMethod(Method.fromStandard(StandardMethod.FIXED_ISHAA)
                                .setIshaaAngle(90)
                                .setMathhab(Mathhab.HANAFI)
                                .setFajrAngle(19.5)
                                .setUseOffset(true)
                                .setOffsetMinutes(new double[]{2, 2, 1, 1, 2, 2}))
                        .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);

            }
            prayerDUMMY.setDate(new Date(), TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            // Same carry rule. Example: Asr at 14:59 with an offset of 1 gives 60, so minute 0 of
            // hour 15 plus summerHour.
            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if (fajr_minute < 0) {
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if (choroq_minute < 0) {
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if (dohr_minute < 0) {
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if (asr_minute < 0) {
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else asr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if (maghrib_minute < 0) {
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if (aicha_minute < 0) {
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    // Example: 23:57 with an Isha offset of 5 gives minute 2 of hour 24 plus
                    // summerHour, which becomes 0 or 1.
                    if (aicha_hour >= 24) {
                        aicha_hour -= 24;
                    }
                }
            }
        }else if(CitySelected.getMethodCalcul().equalsIgnoreCase("وزارة الأوقاف والشؤون الدينية عمان")) {
            Prayer prayerDUMMY = new Prayer();
            if (CitySelected.getMadhab().equalsIgnoreCase("مذهب الجمهور")) {
                // UMM_ALQURRA with Fajr angle 18 and offsets {3,3,7,7,8,-3}. Unlike the Jordan and
                // Umm al-Qura branches, there is no Ramadan check, so the same method applies all
                // year.
                prayerDUMMY = new Prayer()
                        .setMethod(Method.fromStandard(StandardMethod.UMM_ALQURRA)
                                .setMathhab(Mathhab.SHAFII)
                                .setFajrAngle(18)
                                .setUseOffset(true)
                                .setOffsetMinutes(new double[]{3, 3, 7, 7, 8, -3}))
                        .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);
            } else {

                // HANAFI counterpart with the same Fajr angle and offsets.
                prayerDUMMY = new Prayer()
                        .setMethod(Method.fromStandard(StandardMethod.UMM_ALQURRA)
                                .setFajrAngle(18)
                                .setMathhab(Mathhab.HANAFI)
                                .setUseOffset(true)
                                .setOffsetMinutes(new double[]{3, 3, 7, 7, 8, -3}))
                        .setLocation(CitySelected.getCityLat(), CitySelected.getCityLng(), 0);

            }
            prayerDUMMY.setDate(new Date(), TimeZone.getTimeZone(CitySelected.getTimezoneCalcul()));


            Map<TimeType, PrayerTime> prayerTimeMap = prayerDUMMY.getPrayerTimes();
            TimeNames timeNames = TimeNames.getInstance(null);

            // Same carry rule. Example: Dohr at 12:55 with an offset of 7 gives 62, so minute 2 of
            // hour 13 plus summerHour.
            for (Map.Entry<TimeType, PrayerTime> mapEntry : prayerTimeMap.entrySet()) {
                if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Fajr")) {
                    fajr_minute = mapEntry.getValue().getMinute() + CitySelected.getFajrMin();
                    if (fajr_minute < 0) {
                        fajr_minute += 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (fajr_minute >= 60) {
                        fajr_minute -= 60;
                        fajr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else fajr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Shurooq")) {
                    choroq_minute = mapEntry.getValue().getMinute() + CitySelected.getChoroqMin();
                    if (choroq_minute < 0) {
                        choroq_minute += 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (choroq_minute >= 60) {
                        choroq_minute -= 60;
                        choroq_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else choroq_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Zuhr")) {
                    dohr_minute = mapEntry.getValue().getMinute() + CitySelected.getDuhrMin();
                    if (dohr_minute < 0) {
                        dohr_minute += 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (dohr_minute >= 60) {
                        dohr_minute -= 60;
                        dohr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else dohr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Assr")) {
                    asr_minute = mapEntry.getValue().getMinute() + CitySelected.getAsrMin();
                    if (asr_minute < 0) {
                        asr_minute += 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (asr_minute >= 60) {
                        asr_minute -= 60;
                        asr_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else asr_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Maghrib")) {
                    maghrib_minute = mapEntry.getValue().getMinute() + CitySelected.getMaghrebMin();
                    if (maghrib_minute < 0) {
                        maghrib_minute += 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (maghrib_minute >= 60) {
                        maghrib_minute -= 60;
                        maghrib_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else maghrib_hour = mapEntry.getValue().getHour() + summerHour;
                } else if (timeNames.get(mapEntry.getKey()).equalsIgnoreCase("Ishaa")) {
                    aicha_minute = mapEntry.getValue().getMinute() + CitySelected.getIshaMin();
                    if (aicha_minute < 0) {
                        aicha_minute += 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour - 1;
                    } else if (aicha_minute >= 60) {
                        aicha_minute -= 60;
                        aicha_hour = mapEntry.getValue().getHour() + summerHour + 1;
                    } else aicha_hour = mapEntry.getValue().getHour() + summerHour;
                    // Example: 23:48 with an Isha offset of 12 and summerHour 1 gives minute 0 of
                    // hour 25, which becomes 1.
                    if (aicha_hour >= 24) {
                        aicha_hour -= 24;
                    }
                }
            }
        }
	}
}
