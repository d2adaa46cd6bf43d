/*
 * Draws each day cell of a Caldroid month grid, with the Gregorian day number in tv1 and the
 * matching Hijri day in tv2. CaldroidSampleCustomFragment creates one adapter per month page, and
 * the grid calls getView for every position. Each call resets the cell to a base style, then
 * applies the out-of-month, disabled, selected and today rules in that order, so a later rule
 * overrides an earlier one. The Hijri day comes from HijriCalendarDate, which is given a Calendar
 * built from the cell's DateTime and a value held by PrefsCalendar.
 */
package com.dorrovel.LibanonPrayerTime.CalendarS;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrovel.LibanonPrayerTime.R;
import com.sahaab.hijri.caldroid.CaldroidFragment;
import com.sahaab.hijri.caldroid.CaldroidGridAdapter;
import com.sahaab.hijri.caldroid.PrefsCalendar;
import com.sahaab.hijricalendar.HijriCalendarDate;

import hirondelle.date4j.DateTime;

import java.util.Calendar;
import java.util.HashMap;

public class CaendrierHiCustomAdapter   extends CaldroidGridAdapter {
    /**
     * Built once in the constructor, and read by getView for every cell when the Hijri day is
     * computed.
     */
    private PrefsCalendar prefsCalendar;
    public CaendrierHiCustomAdapter(Context context, int month, int year,
                                    HashMap<String, Object> caldroidData,
                                    HashMap<String, Object> extraData) {
        super(context, month, year, caldroidData, extraData);
        this.prefsCalendar=new PrefsCalendar(context);
    }
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The grid may pass back a cell that showed another date. That cell keeps the old date's
        // colours, text sizes, background and marker visibility, so each of them is set again
        // below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_cell, null);
        }
        // Padding is saved before any setBackgroundResource call, because assigning a background
        // drawable can replace the view's padding with the drawable's own. It is put back just
        // before the cell is returned.
        int topPadding = convertView.getPaddingTop();
        int leftPadding = convertView.getPaddingLeft();
        int bottomPadding = convertView.getPaddingBottom();
        int rightPadding = convertView.getPaddingRight();


        TextView grty  = (TextView) convertView
                .findViewById(R.id.tv1);
        TextView arb  = (TextView) convertView
                .findViewById(R.id.tv2);
        TextView cur_date  = (TextView) convertView
                .findViewById(R.id.cur_date);


        // Black, the layout's 16sp and a hidden today marker are the base state; later branches
        // override it, and the last branch that applies wins.
        grty.setTextColor(Color.BLACK);
        arb.setTextColor(Color.BLACK);
        grty.setTextSize(16);
        arb.setTextSize(16);
        cur_date.setVisibility(View.GONE);
        // Get dateTime of this cell
        DateTime dateTime = this.datetimeList.get(position);
        Resources resources = context.getResources();


        // Dates from the neighbouring months that fill the grid are greyed and shrunk to 13sp.
        if (dateTime.getMonth() != month) {
            // datetimeList, inherited from CaldroidGridAdapter and indexed by grid position, also
            // holds the leading and trailing days of the neighbouring months, and those are the
            // cells that reach this branch.
            grty.setTextColor(resources
                    .getColor(R.color.caldroid_darker_gray));
            arb.setTextColor(resources
                    .getColor(R.color.caldroid_darker_gray));
            grty.setTextSize(13);
            arb.setTextSize(13);
        }

        // Stays true only when the cell is neither disabled nor selected; in that case the reset
        // step applies the default or today background.
        boolean shouldResetDateBackground = true;



        // Find out if this cell is selected or disabled, if not
        // then we update the selected, disabled background and text color
        if ((minDateTime != null && dateTime.lt(minDateTime))
                || (maxDateTime != null && dateTime.gt(maxDateTime))
                || (disableDates != null && disableDates.indexOf(dateTime) != -1)) {
            // A null minDateTime, maxDateTime or disableDates skips that test, so when none of
            // them is set no date is disabled.
            shouldResetDateBackground = false;
            grty.setTextColor(CaldroidFragment.disabledTextColor);
            arb.setTextColor(CaldroidFragment.disabledTextColor);
            // -1 means CaldroidFragment has no disabled background set, so the plain circle is
            // used instead.
            if (CaldroidFragment.disabledBackgroundDrawable == -1) {
                convertView.setBackgroundResource(R.drawable.circle);
            } else {
                convertView
                        .setBackgroundResource(CaldroidFragment.disabledBackgroundDrawable);
            }

            // Today keeps its highlight even when disabled: the filled circle, white text and the
            // today marker replace the disabled drawable and colour set just above.
            if (dateTime.equals(getToday())) {
                convertView
                        .setBackgroundResource(R.drawable.circle_selected);
                cur_date.setVisibility(View.VISIBLE);
                grty.setTextColor(resources
                        .getColor(R.color.white));
                arb.setTextColor(resources
                        .getColor(R.color.white));
            }
        }
        // This runs after the disabled check, so a date that is both disabled and selected ends up
        // with the selected background. Its text keeps the disabled colour, because this branch
        // only recolours text for today.
        if (selectedDates != null
                && selectedDates.indexOf(dateTime) != -1) {
            shouldResetDateBackground = false;

            if (CaldroidFragment.selectedBackgroundDrawable != -1) {
                convertView.setBackgroundResource(R.drawable.circle);
            } else {
                convertView.setBackgroundResource(R.drawable.circle);
            }

            // This branch does not show the today marker; the marker is visible here only if the
            // disabled branch already set it.
            if (dateTime.equals(getToday())) {
                convertView
                        .setBackgroundResource(R.drawable.circle_selected);
                grty.setTextColor(resources
                        .getColor(R.color.white));
                arb.setTextColor(resources
                        .getColor(R.color.white));
            }
        }

        // Reset background
        if (shouldResetDateBackground) {
            // Example: an in-month day that is not today gets the plain circle and keeps the black
            // 16sp text from the base state, while today gets the filled circle, white text and
            // the marker.
            if (dateTime.equals(getToday())) {
                convertView
                        .setBackgroundResource(R.drawable.circle_selected);
                cur_date.setVisibility(View.VISIBLE);
                grty.setTextColor(resources
                        .getColor(R.color.white));
                arb.setTextColor(resources
                        .getColor(R.color.white));
            } else {
                convertView.setBackgroundResource(R.drawable.circle);
            }
        }

        // Convert the cell date to a Calendar to get the Hijri day
        Calendar cal = Calendar.getInstance();
        // The Calendar starts at the current instant and each field is overwritten from the
        // DateTime; DAY_OF_YEAR is set after MONTH, so it decides the day within the year.
        cal.set(Calendar.YEAR, dateTime.getYear());
        cal.set(Calendar.MONTH, dateTime.getMonth());
        cal.set(Calendar.DAY_OF_YEAR, dateTime.getDayOfYear());
        cal.set(Calendar.HOUR, dateTime.getHour());
        cal.set(Calendar.MINUTE, dateTime.getMinute());
        cal.set(Calendar.SECOND, dateTime.getSecond());

        // The returned string is shown as it is; the second argument is a value read from
        // PrefsCalendar and passed straight through.
        String hijriDay=HijriCalendarDate.getSimpleDateDay(cal,prefsCalendar.getHijriDateM());
        arb.setText(""+hijriDay);
        grty.setText(""+dateTime.getDay());
        // Restore the padding saved before the background was changed
        convertView.setPadding(leftPadding, topPadding, rightPadding,
                bottomPadding);

        return convertView;
    }
}
