/*
 * Shows a month calendar alongside today's Gregorian and hijri date, and lets the user shift the
 * hijri date by -3 to +3 days. onCreate reads the saved offset and language, formats today's parts
 * into fields, and installs a CaldroidFragment limited to the current month. Tapping or
 * long-pressing a day shows a toast with both dates for that day. The change-date button opens a
 * dialog whose seven circles preview an offset in memory. OK saves the offset and restarts the
 * activity so everything is rebuilt from the stored value. Day and month names come from string
 * resources after matching French-formatted text.
 */
package com.dorrovel.LibanonPrayerTime.CalendarS;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.QuranMP3.controllers.SharedPreferencesManager;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.GlobalConfig;
import com.dorrovel.LibanonPrayerTime.R;
import com.sahaab.hijri.caldroid.CaldroidFragment;
import com.sahaab.hijri.caldroid.CaldroidListener;
import com.sahaab.hijri.caldroid.PrefsCalendar;
import com.sahaab.hijricalendar.HijriCalendarDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Single screen that owns the calendar fragment, the offset dialog and every formatted date
 * string. The fields below are filled in onCreate and by the dialog, and read back when text is
 * composed.
 */
public class CalendrierHiActivity extends FragmentActivity {

    /**
     * Created in onCreate before any call that touches it; setCustomResourceForDates and
     * initDataArg use it and expect it to be set.
     */
    private CaldroidFragment caldroidFragment;
    private CaldroidFragment dialogCaldroidFragment;
    private View dialogView;
    private Button hijri, miladi;

    private boolean undo = false;
    private PrefsCalendar prefsCalendar;

    /**
     * Text view inside the offset dialog. It stays null until showCustomDialog inflates the
     * dialog, and showDate writes to it, so showDate may only run after the dialog exists.
     */
    private TextView hijri_txt;
    private String hijritxt_ar;
    private String hijritxt_fr;

    /**
     * Last composed Gregorian and hijri halves of the dialog text, rebuilt by every showDate call.
     */
    private String hijday;
    private String milday;
    /**
     * Today's hijri day, month name and year after the offset is applied. They start null and are
     * filled by getHijriDateToday or a circle click. hijriMonth may then be replaced by the Arabic
     * form in hijriMonthArabic.
     */
    private String hijriDay = null, hijriMonth = null, hijriYear = null;
    /**
     * Today's Gregorian parts, computed once in onCreate: day number, localized month, four-digit
     * year and localized weekday. The dialog reuses them and never recomputes them, so only the
     * hijri half of the dialog text changes.
     */
    private String toDayM = null, MonthM = null, yearM = null, dayofWeek = null;

    /**
     * Offset in days passed to HijriCalendarDate, from -3 to 3. It is loaded from PrefsCalendar
     * and changed by the dialog circles, and only the OK button writes it back to the preferences.
     */
    private int hijriChanged = 0;
    /**
     * Bounds of the visible month. minDate is day 1 at hour 0, and maxDate is the last day of the
     * month. fromDate and toDate copy them for the selected range.
     */
    Date minDate = null;
    Date maxDate = null;
    Date fromDate = null;
    Date toDate = null;
    /**
     * Seven dialog circles, one per offset. The moin_* circles are -3 to 0 and the plus_* circles
     * are +1 to +3.
     */
    TextView moin_three, moin_thow, moin_one, moin_zero, plus_one, plus_thow, plus_three;
    /**
     * Markers above the circles. indic1 belongs to -3 and each next marker to the next offset, up
     * to indic7 for +3. The setHijriDate* methods show exactly one of them.
     */
    ImageView indic1, indic2, indic3, indic4, indic5, indic6, indic7;

    /**
     * Colours the first day of the current month blue and the last day green, both with white
     * text. For example, if today is the 17th of a 30-day month, day 1 turns blue and day 30 turns
     * green.
     */
    private void setCustomResourceForDates() {
        Calendar cal = Calendar.getInstance();

        // First day of the current month
        Calendar calMin = Calendar.getInstance();
        // Moves to day 1 of the month and sets the hour to 0. Minutes and seconds keep their
        // current values.
        calMin.set(Calendar.DATE, 1);
        calMin.set(Calendar.HOUR_OF_DAY, 0);
        Date blueDateM = calMin.getTime();
        Log.e("MinDate", "" + blueDateM);
        // Last day of the current month
        calMin.set(Calendar.DATE, calMin.getActualMaximum(Calendar.DAY_OF_MONTH));

        // calMin was just moved to the month's actual last day, so this is 28, 29, 30 or 31
        // depending on the month.
        Date greenDate = calMin.getTime();
        Log.e("MaxDate", "" + greenDate);

        // The fragment may not be created yet. onCreate calls this method only after assigning it,
        // so the colours are applied.
        if (caldroidFragment != null) {
            caldroidFragment.setBackgroundResourceForDate(R.color.blue, blueDateM);
            caldroidFragment.setBackgroundResourceForDate(R.color.green, greenDate);
            caldroidFragment.setTextColorForDate(R.color.white, blueDateM);
            caldroidFragment.setTextColorForDate(R.color.white, greenDate);
        }
    }

    /**
     * Builds the screen in a fixed order: theme, layout, offset and language preferences, today's
     * strings, then the calendar fragment and its listener, and finally the one-month min/max
     * window.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme has to run before setContentView, or the layout would be inflated with the
        // previous theme.
        GeneralPrefs generalSettings = new GeneralPrefs(CalendrierHiActivity.this);
        if (generalSettings.isLightTheme()) {
            setTheme(R.style.LightTheme);
        } else {

            setTheme(R.style.DarkTheme);
        }
        setContentView(R.layout.activity_main_calendar);

        // Must exist before getHijriDateToday, which reads the stored offset through it.
        prefsCalendar = new PrefsCalendar(CalendrierHiActivity.this);
        hijriChanged = prefsCalendar.getHijriDateM();

        // The change-date button opens the offset dialog. The back button only closes this
        // activity.
        ImageButton chane_date = (ImageButton) findViewById(R.id.change_date);
        chane_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCustomDialog();
            }
        });
        ImageButton backHijri = (ImageButton) findViewById(R.id.back_hijri);
        backHijri.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Setup caldroid fragment
        caldroidFragment = new CaldroidSampleCustomFragment();

        // Loads the saved language into GlobalConfig before hijriMonthArabic and showDate read
        // GlobalConfig.local. If this step were skipped, the month-name translation would use
        // whatever value the global already held.
        SharedPreferencesManager prefsManager = SharedPreferencesManager.getInstance(CalendrierHiActivity.this);
        GlobalConfig.local = prefsManager.GetStringPreferences(SharedPreferencesManager._local, GlobalConfig.local);
        GlobalConfig.lang_id = prefsManager.GetStringPreferences(SharedPreferencesManager._lang_id,  GlobalConfig.lang_id);

        // French locale, so the EEEE and MMM patterns produce French names. getMMonthDay and
        // getMMonth look for those names.
        Locale localeFr = new Locale("FR", "FR");

        Calendar Cal1 = Calendar.getInstance(localeFr);
        Log.e("Calendar type", "" + prefsCalendar.getCalendarType());

        Date date = Cal1.getTime();
        // Fills hijriDay, hijriMonth and hijriYear for today using the stored offset.
        getHijriDateToday();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd", localeFr);
        SimpleDateFormat simpleDateFormatD = new SimpleDateFormat("EEEE", localeFr);
        SimpleDateFormat simpleDateFormatM = new SimpleDateFormat("MMM", localeFr);
        SimpleDateFormat simpleDateFormatY = new SimpleDateFormat("yyyy", localeFr);
        // Day of month with two digits, for example "05". The year pattern below yields four
        // digits.
        toDayM = simpleDateFormat.format(date);
        simpleDateFormatM.format(date);
        yearM = simpleDateFormatY.format(date);
        String dayofWeekF = simpleDateFormatD.format(date);

        Calendar cal = Calendar.getInstance();
        cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March is 2 and becomes 3 here, which is the index
        // getMiladiMonth expects.
        int month1based = cal.get(Calendar.MONTH) + 1;
        Log.e("Miladi Month", "" + month1based);
        MonthM = getMiladiMonth(month1based);
        // Turns the French weekday name, for example "lundi", into the matching string resource.
        // If no name matches, the result is null.
        dayofWeek = getMMonthDay(dayofWeekF);

        Log.e("HijriDay", "" + hijriDay);
        Log.e("HijriMonth", "" + hijriMonth);
        Log.e("HijriYear", "" + hijriYear);
        // Converts the month name only when the language is "ar". Otherwise the transliterated
        // name from HijriCalendarDate stays.
        hijriMonthArabic();

        Log.e("MiladiDay", "" + toDayM);
        Log.e("DayOf Week", "" + dayofWeek);
        Log.e("MiladiMonth", "" + MonthM);
        Log.e("MiladiYear", "" + yearM);
        // Fragment arguments: a 1-based month and the year select the month to open, with swiping
        // allowed and six week rows always shown.
        Bundle args = new Bundle();
        Calendar cal2 = Calendar.getInstance();
        args.putInt("month", cal2.get(Calendar.MONTH) + 1);
        args.putInt("year", cal2.get(Calendar.YEAR));
        args.putBoolean("enableSwipe", true);
        args.putBoolean("sixWeeksInCalendar", true);
        caldroidFragment.setArguments(args);
        // Runs after caldroidFragment is assigned, so its null check passes and the month's first
        // and last days get their colours.
        setCustomResourceForDates();
        FragmentTransaction t = getSupportFragmentManager()
                .beginTransaction();
        // Puts the calendar into the calendar1 container. Replacing the fragment, rather than
        // adding another, means the container holds only this one.
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();

        // Single taps and long presses both show the same toast for the touched day. Month changes
        // are ignored.
        final CaldroidListener listener = new CaldroidListener() {
            @Override
            public void onSelectDate(Date date, View view) {
                showDateToast(date);
            }

            @Override
            public void onChangeMonth(int month, int year) {

            }

            @Override
            public void onLongClickDate(Date date, View view) {
                showDateToast(date);
            }

            @Override
            public void onCaldroidViewCreated() {
                Button leftButton = caldroidFragment.getLeftArrowButton();

            }

        };

        // Setup listener
        caldroidFragment.setCaldroidListener(listener);


        // Setup minDate and maxDate
        Cal1.set(Calendar.DATE, 1);
        // Reuses Cal1, whose current time was already read into date above. Only the day and hour
        // are changed, so minutes and seconds still come from the current time.
        Cal1.set(Calendar.HOUR_OF_DAY, 0);

        minDate = Cal1.getTime();
        Log.e("MinDate2", "" + minDate);
        // For example, in February of a non-leap year getActualMaximum returns 28, so maxDate
        // becomes the 28th.
        Cal1.set(Calendar.DATE, Cal1.getActualMaximum(Calendar.DAY_OF_MONTH));
        maxDate = Cal1.getTime();
        Log.e("MaxDate2", "" + maxDate);
        fromDate = minDate;
        toDate = maxDate;
        // Limits the calendar to the current month and marks every day of that month as selected.
        caldroidFragment.setMinDate(fromDate);
        caldroidFragment.setMaxDate(toDate);
        caldroidFragment.setSelectedDates(fromDate, toDate);

    }

    /**
     * Resets the calendar window by calendar type and rebuilds the fragment arguments. The visible
     * month is fixed, with arrows and swipe turned off, and the view is redrawn.
     */
    private void initDataArg() {
        Calendar cal = Calendar.getInstance();
        Log.e("Calendar type", "" + prefsCalendar.getCalendarType());
        // The type is compared ignoring case, so "Hijri" and "HIJRI" take the same branch.
        if (prefsCalendar.getCalendarType().equalsIgnoreCase("hijri")) {
            cal.set(Calendar.YEAR, 2021);
            // Calendar.MONTH is zero-based, so 1 is the second month. The window then runs from
            // its first day to its actual last day, as in the other branch.
            cal.set(Calendar.MONTH, 1);
            cal.set(Calendar.DATE, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            minDate = cal.getTime();
            cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            maxDate = cal.getTime();
            fromDate = minDate;
            toDate = maxDate;
            Log.e("MinDate2", "" + minDate);
            Log.e("MaxDate2", "" + maxDate);
            caldroidFragment.setMinDate(minDate);
            caldroidFragment.setMaxDate(maxDate);
            caldroidFragment.setSelectedDates(fromDate, toDate);
        } else {
            cal.set(Calendar.DATE, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            minDate = cal.getTime();
            Log.e("MinDate2", "" + minDate);
            cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            maxDate = cal.getTime();
            Log.e("MaxDate2", "" + maxDate);
            fromDate = minDate;
            toDate = maxDate;

            final ArrayList<Date> disableDate = new ArrayList<Date>();
            // Each pass replaces cal with a fresh current-time instance moved ahead by i days.
            // After the loop, cal holds today plus 7 days.
            for (int i = 5; i < 8; i++) {
                cal = Calendar.getInstance();
                cal.add(Calendar.DATE, i);

                disableDate.add(cal.getTime());
            }
            caldroidFragment.setMinDate(minDate);
            caldroidFragment.setMaxDate(maxDate);
            caldroidFragment.setSelectedDates(fromDate, toDate);
        }

        // The month and year arguments come from cal in whatever state the branch above left it.
        Bundle args = new Bundle();
        args.putInt("month", cal.get(Calendar.MONTH) + 1);
        args.putInt("year", cal.get(Calendar.YEAR));
        args.putBoolean("enableSwipe", true);
        args.putBoolean("sixWeeksInCalendar", true);
        caldroidFragment.setArguments(args);
        // With arrows and swipe disabled, the user cannot leave the month set above. refreshView
        // redraws the grid with the new limits.
        caldroidFragment.setShowNavigationArrows(false);
        caldroidFragment.setEnableSwipe(false);
        caldroidFragment.refreshView();
    }

    /**
     * Highlights the hijri button: red_button2 background with white text. The Gregorian button
     * gets red_button with black text.
     */
    private void initButton() {
        hijri.setBackground(getResources().getDrawable(R.drawable.red_button2));
        hijri.setTextColor(getResources().getColor(R.color.white));
        miladi.setBackground(getResources().getDrawable(R.drawable.red_button));
        miladi.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Mirror of initButton: the Gregorian button gets the highlighted style and the hijri button
     * the plain one.
     */
    private void initButtonMiladi() {
        hijri.setBackground(getResources().getDrawable(R.drawable.red_button));
        hijri.setTextColor(getResources().getColor(R.color.black));
        miladi.setBackground(getResources().getDrawable(R.drawable.red_button2));
        miladi.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Restarts the activity with the intent that launched it, so the same extras reach the new
     * instance.
     */
    private void refresh() {
        Intent intent = getIntent();
        // finish only marks this instance to close, so startActivity on the next line still runs.
        finish();
        startActivity(intent);

    }

    /**
     * Shows the dialog for adjusting the hijri date offset (-3 to +3 days).
     */
    private void showCustomDialog() {
        // Inflates the dialog layout against the content view so its layout params resolve,
        // without attaching it there. The AlertDialog becomes its parent.
        ViewGroup viewGroup = findViewById(android.R.id.content);
        dialogView = LayoutInflater.from(this).inflate(R.layout.hijri_date_popup, viewGroup, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);

        // Create the alert dialog
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Button ok = (Button) dialogView.findViewById(R.id.buttonOk);
        TextView head_txt = (TextView) dialogView.findViewById(R.id.text_head);
        // Must be assigned before showDate below, which writes into it.
        hijri_txt = (TextView) dialogView.findViewById(R.id.hijri_txt);
        // A preview left by a dialog closed with No starts again from the stored offset.
        hijriChanged = prefsCalendar.getHijriDateM();
        // Rebuilds today's hijri parts from the stored offset, not from hijriChanged. The first
        // text shown in the dialog therefore matches the saved preference.
        getHijriDateToday();
        hijriMonthArabic();
        // Shows the Gregorian strings from onCreate and the hijri parts just computed, separated
        // by " / ".
        showDate();
        Button no = (Button) dialogView.findViewById(R.id.buttonNo);
        moin_three = (TextView) dialogView.findViewById(R.id.moins_three);
        moin_thow = (TextView) dialogView.findViewById(R.id.moins_thwo);
        moin_one = (TextView) dialogView.findViewById(R.id.moins_one);
        moin_zero = (TextView) dialogView.findViewById(R.id.moins_zero);
        plus_one = (TextView) dialogView.findViewById(R.id.plus_one);
        plus_thow = (TextView) dialogView.findViewById(R.id.plus_thow);
        plus_three = (TextView) dialogView.findViewById(R.id.plus_three);

        indic1 = (ImageView) dialogView.findViewById(R.id.indic1);
        indic2 = (ImageView) dialogView.findViewById(R.id.indic2);
        indic3 = (ImageView) dialogView.findViewById(R.id.indic3);
        indic4 = (ImageView) dialogView.findViewById(R.id.indic4);
        indic5 = (ImageView) dialogView.findViewById(R.id.indic5);
        indic6 = (ImageView) dialogView.findViewById(R.id.indic6);
        indic7 = (ImageView) dialogView.findViewById(R.id.indic7);

        // Highlights the circle and marker for the stored offset. For example, a stored -1 calls
        // setHijriDateMinus1, which lights moin_one and indic3. A stored value outside -3..3
        // matches no branch and leaves every circle as the layout draws it.
        if (prefsCalendar.getHijriDateM() == -3) {
            setHijriDateMinus3();
        } else if (prefsCalendar.getHijriDateM() == -2) {
            setHijriDateMinus2();
        } else if (prefsCalendar.getHijriDateM() == -1) {
            setHijriDateMinus1();
        } else if (prefsCalendar.getHijriDateM() == 0) {
            setHijriDate0();
        } else if (prefsCalendar.getHijriDateM() == 1) {
            setHijriDatePlus1();
        } else if (prefsCalendar.getHijriDateM() == 2) {
            setHijriDatePlus2();
        } else if (prefsCalendar.getHijriDateM() == 3) {
            setHijriDatePlus3();
        }
        moin_three.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each circle only changes the in-memory offset and the hijri fields. Nothing is
                // saved until OK. Cancel leaves the preference untouched, and the next opening of
                // the dialog resets these fields to the stored offset.
                hijriChanged = -3;
                setHijriDateMinus3();
                Calendar cal = Calendar.getInstance();

                // Recomputes today's hijri day, month and year with the previewed offset. For
                // example, an offset of -3 asks HijriCalendarDate for the hijri date three days
                // shifted.
                hijriDay = HijriCalendarDate.getSimpleDateDay(cal, hijriChanged);
                hijriMonth = HijriCalendarDate.getSimpleDateMonth(cal, hijriChanged);
                hijriYear = HijriCalendarDate.getSimpleDateYear(cal, hijriChanged);
                hijriMonthArabic();
                // Requests a redraw after the circle backgrounds change. showDate then replaces
                // the preview text.
                dialogView.invalidate();
                showDate();
            }
        });
        moin_thow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same sequence as the -3 circle: store the offset, restyle the circles, recompute
                // the hijri parts, translate the month, and redraw the text.
                hijriChanged = -2;
                setHijriDateMinus2();
                Calendar cal = Calendar.getInstance();

                hijriDay = HijriCalendarDate.getSimpleDateDay(cal, hijriChanged);
                hijriMonth = HijriCalendarDate.getSimpleDateMonth(cal, hijriChanged);
                hijriYear = HijriCalendarDate.getSimpleDateYear(cal, hijriChanged);
                hijriMonthArabic();
                dialogView.invalidate();
                showDate();
            }
        });
        moin_one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hijriChanged = -1;
                setHijriDateMinus1();
                Calendar cal = Calendar.getInstance();

                hijriDay = HijriCalendarDate.getSimpleDateDay(cal, hijriChanged);
                hijriMonth = HijriCalendarDate.getSimpleDateMonth(cal, hijriChanged);
                hijriYear = HijriCalendarDate.getSimpleDateYear(cal, hijriChanged);
                hijriMonthArabic();
                dialogView.invalidate();
                showDate();
            }
        });
        moin_zero.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Offset 0 passes today's calendar to HijriCalendarDate unshifted.
                hijriChanged = 0;
                setHijriDate0();
                Calendar cal = Calendar.getInstance();

                hijriDay = HijriCalendarDate.getSimpleDateDay(cal, hijriChanged);
                hijriMonth = HijriCalendarDate.getSimpleDateMonth(cal, hijriChanged);
                hijriYear = HijriCalendarDate.getSimpleDateYear(cal, hijriChanged);
                hijriMonthArabic();
                dialogView.invalidate();
                showDate();
            }
        });
        plus_one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hijriChanged = 1;
                setHijriDatePlus1();
                Calendar cal = Calendar.getInstance();

                hijriDay = HijriCalendarDate.getSimpleDateDay(cal, hijriChanged);
                hijriMonth = HijriCalendarDate.getSimpleDateMonth(cal, hijriChanged);
                hijriYear = HijriCalendarDate.getSimpleDateYear(cal, hijriChanged);
                hijriMonthArabic();
                dialogView.invalidate();
                showDate();
            }
        });
        plus_thow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hijriChanged = 2;
                setHijriDatePlus2();
                Calendar cal = Calendar.getInstance();

                hijriDay = HijriCalendarDate.getSimpleDateDay(cal, hijriChanged);
                hijriMonth = HijriCalendarDate.getSimpleDateMonth(cal, hijriChanged);
                hijriYear = HijriCalendarDate.getSimpleDateYear(cal, hijriChanged);
                hijriMonthArabic();
                dialogView.invalidate();
                showDate();
            }
        });
        plus_three.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Largest offset the dialog offers. No control can set a value above 3 or below
                // -3.
                hijriChanged = 3;
                setHijriDatePlus3();
                Calendar cal = Calendar.getInstance();

                hijriDay = HijriCalendarDate.getSimpleDateDay(cal, hijriChanged);
                hijriMonth = HijriCalendarDate.getSimpleDateMonth(cal, hijriChanged);
                hijriYear = HijriCalendarDate.getSimpleDateYear(cal, hijriChanged);
                hijriMonthArabic();
                dialogView.invalidate();
                showDate();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only here does the previewed offset reach the preferences. The restart that
                // follows lets onCreate read it back, so the calendar and toasts use the new
                // value.
                prefsCalendar.setHijriDateM(hijriChanged);
                // refreshAct starts a fresh instance before this one finishes, and the dialog is
                // dismissed after that.
                refreshAct();
                alertDialog.dismiss();

            }
        });
        // Dismisses without saving. hijriChanged may still hold the preview until the next
        // showCustomDialog reloads it from the preferences.
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
    }

    /**
     * Shows the -3 state: only indic1 gets the visible marker, only moin_three gets
     * circle_selected with white text, and the other six circles are plain with black text. Each
     * of the seven setHijriDate* methods repaints all seven circles and markers, so no earlier
     * state remains.
     */
    private void setHijriDateMinus3() {

        indic7.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic6.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic5.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic4.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic3.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic2.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic1.setBackground(getResources().getDrawable(R.drawable.ic_indic_name));

        moin_three.setBackground(getResources().getDrawable(R.drawable.circle_selected));
        moin_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_one.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_zero.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_one.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_three.setBackground(getResources().getDrawable(R.drawable.circle));

        moin_three.setTextColor(getResources().getColor(R.color.white));
        moin_thow.setTextColor(getResources().getColor(R.color.black));
        moin_one.setTextColor(getResources().getColor(R.color.black));
        moin_zero.setTextColor(getResources().getColor(R.color.black));
        plus_one.setTextColor(getResources().getColor(R.color.black));
        plus_thow.setTextColor(getResources().getColor(R.color.black));
        plus_three.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * State for -2: indic2 and moin_thow are highlighted, and everything else is reset.
     */
    private void setHijriDateMinus2() {


        indic7.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic6.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic5.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic4.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic3.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic2.setBackground(getResources().getDrawable(R.drawable.ic_indic_name));
        indic1.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        moin_three.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_thow.setBackground(getResources().getDrawable(R.drawable.circle_selected));
        moin_one.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_zero.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_one.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_three.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_three.setTextColor(getResources().getColor(R.color.black));
        moin_thow.setTextColor(getResources().getColor(R.color.white));
        moin_one.setTextColor(getResources().getColor(R.color.black));
        moin_zero.setTextColor(getResources().getColor(R.color.black));
        plus_one.setTextColor(getResources().getColor(R.color.black));
        plus_thow.setTextColor(getResources().getColor(R.color.black));
        plus_three.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * State for -1: indic3 and moin_one are highlighted.
     */
    private void setHijriDateMinus1() {


        indic7.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic6.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic5.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic4.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic3.setBackground(getResources().getDrawable(R.drawable.ic_indic_name));
        indic2.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic1.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        moin_three.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_one.setBackground(getResources().getDrawable(R.drawable.circle_selected));
        moin_zero.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_one.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_three.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_three.setTextColor(getResources().getColor(R.color.black));
        moin_thow.setTextColor(getResources().getColor(R.color.black));
        moin_one.setTextColor(getResources().getColor(R.color.white));
        moin_zero.setTextColor(getResources().getColor(R.color.black));
        plus_one.setTextColor(getResources().getColor(R.color.black));
        plus_thow.setTextColor(getResources().getColor(R.color.black));
        plus_three.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * State for 0: indic4 and moin_zero are highlighted, which is the middle of the seven
     * positions.
     */
    private void setHijriDate0() {


        indic7.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic6.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic5.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic4.setBackground(getResources().getDrawable(R.drawable.ic_indic_name));
        indic3.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic2.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic1.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        moin_three.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_one.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_zero.setBackground(getResources().getDrawable(R.drawable.circle_selected));
        plus_one.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_three.setBackground(getResources().getDrawable(R.drawable.circle));

        moin_three.setTextColor(getResources().getColor(R.color.black));
        moin_thow.setTextColor(getResources().getColor(R.color.black));
        moin_one.setTextColor(getResources().getColor(R.color.black));
        moin_zero.setTextColor(getResources().getColor(R.color.white));
        plus_one.setTextColor(getResources().getColor(R.color.black));
        plus_thow.setTextColor(getResources().getColor(R.color.black));
        plus_three.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * State for +1: indic5 and plus_one are highlighted.
     */
    private void setHijriDatePlus1() {


        indic7.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic6.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic5.setBackground(getResources().getDrawable(R.drawable.ic_indic_name));
        indic4.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic3.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic2.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic1.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        moin_three.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_one.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_zero.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_one.setBackground(getResources().getDrawable(R.drawable.circle_selected));
        plus_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_three.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_three.setTextColor(getResources().getColor(R.color.black));
        moin_thow.setTextColor(getResources().getColor(R.color.black));
        moin_one.setTextColor(getResources().getColor(R.color.black));
        moin_zero.setTextColor(getResources().getColor(R.color.black));
        plus_one.setTextColor(getResources().getColor(R.color.white));
        plus_thow.setTextColor(getResources().getColor(R.color.black));
        plus_three.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * State for +2: indic6 and plus_thow are highlighted. Background and text colour are set
     * circle by circle, but the result has the same shape as the other states.
     */
    private void setHijriDatePlus2() {

        indic7.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic6.setBackground(getResources().getDrawable(R.drawable.ic_indic_name));
        indic5.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic4.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic3.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic2.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic1.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        moin_three.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_three.setTextColor(getResources().getColor(R.color.black));
        moin_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_thow.setTextColor(getResources().getColor(R.color.black));
        moin_one.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_one.setTextColor(getResources().getColor(R.color.black));
        moin_zero.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_zero.setTextColor(getResources().getColor(R.color.black));
        plus_one.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_one.setTextColor(getResources().getColor(R.color.black));
        plus_thow.setBackground(getResources().getDrawable(R.drawable.circle_selected));
        plus_thow.setTextColor(getResources().getColor(R.color.white));
        plus_three.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_three.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * State for +3: indic7 and plus_three are highlighted, which is the last of the seven
     * positions.
     */
    private void setHijriDatePlus3() {

        indic7.setBackground(getResources().getDrawable(R.drawable.ic_indic_name));
        indic6.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic5.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic4.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic3.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic2.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        indic1.setBackground(getResources().getDrawable(R.drawable.ic_indic_name_trans));
        moin_three.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_one.setBackground(getResources().getDrawable(R.drawable.circle));
        moin_zero.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_one.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_thow.setBackground(getResources().getDrawable(R.drawable.circle));
        plus_three.setBackground(getResources().getDrawable(R.drawable.circle_selected));
        moin_three.setTextColor(getResources().getColor(R.color.black));
        moin_thow.setTextColor(getResources().getColor(R.color.black));
        moin_one.setTextColor(getResources().getColor(R.color.black));
        moin_zero.setTextColor(getResources().getColor(R.color.black));
        plus_one.setTextColor(getResources().getColor(R.color.black));
        plus_thow.setTextColor(getResources().getColor(R.color.black));
        plus_three.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Opens a new instance through an explicit intent and then finishes this one, so onCreate runs
     * again with the saved offset.
     */
    private void refreshAct() {
        Intent intent = new Intent(this, CalendrierHiActivity.class);
        startActivity(intent);
        finish(); // call this to finish the current activity
    }

    /**
     * When the language is "ar", replaces the transliterated hijriMonth in place with the matching
     * escaped Unicode name. A name that matches none of the twelve, or any other language, leaves
     * the field unchanged. hijriMonth has to be set before this runs.
     */
    private void hijriMonthArabic() {
        if (GlobalConfig.local.equalsIgnoreCase("ar")) {
            if (hijriMonth.equalsIgnoreCase("Muharram")) {
                hijriMonth = "\u0645\u064f\u062d\u064e\u0631\u064e\u0651\u0645";
            } else if (hijriMonth.equalsIgnoreCase("Safar")) {
                hijriMonth = "\u0635\u064e\u0641\u064e\u0631";
            } else if (hijriMonth.equalsIgnoreCase("Rabi Awwal")) {
                hijriMonth = "\u0631\u064e\u0628\u0650\u064a\u0652\u0639\u064f \u0627\u0644\u0623\u064e\u0648\u0651\u0644";
            } else if (hijriMonth.equalsIgnoreCase("Rabi Akhir")) {
                hijriMonth = "\u0631\u064e\u0628\u0650\u064a\u0652\u0639\u064f \u0627\u0644\u062b\u064e\u0651\u0627\u0646\u0650\u064a";
            } else if (hijriMonth.equalsIgnoreCase("Jumadal Ula")) {
                hijriMonth = "\u062c\u064e\u0645\u064e\u0627\u062f\u0650\u064a \u0627\u0644\u0623\u064e\u0648\u0651\u0644";
            } else if (hijriMonth.equalsIgnoreCase("Jumadal Akhira")) {
                hijriMonth = "\u062c\u064e\u0645\u064e\u0627\u062f\u0650\u064a \u0627\u0644\u062b\u064e\u0651\u0627\u0646\u0650\u064a";
            } else if (hijriMonth.equalsIgnoreCase("Rajab")) {
                hijriMonth = "\u0631\u064e\u062c\u064e\u0628";
            } else if (hijriMonth.equalsIgnoreCase("Shaaban")) {
                hijriMonth = "\u0634\u064e\u0639\u0652\u0628\u064e\u0627\u0646";
            } else if (hijriMonth.equalsIgnoreCase("Ramadhan")) {
                hijriMonth = "\u0631\u064e\u0645\u064e\u0636\u064e\u0627\u0646";
            } else if (hijriMonth.equalsIgnoreCase("Shawwal")) {
                hijriMonth = "\u0634\u064e\u0648\u064e\u0651\u0627\u0644";
            } else if (hijriMonth.equalsIgnoreCase("Dhulqaada")) {
                hijriMonth = "\u0630\u064f\u0648\u0627\u0644\u0652\u0642\u064e\u0639\u0652\u062f\u064e\u0629";
            } else if (hijriMonth.equalsIgnoreCase("Dhulhijja")) {
                hijriMonth = "\u0630\u064f\u0648\u0627\u0644\u0652\u062d\u0650\u062c\u064e\u0651\u0629";
            }

        }
    }

    /**
     * Reads the offset from the preferences on every call, so a preview held only in hijriChanged
     * has no effect here.
     */
    private void getHijriDateToday() {
        Calendar cal = Calendar.getInstance();
        hijriDay = HijriCalendarDate.getSimpleDateDay(cal, prefsCalendar.getHijriDateM());

        hijriMonth = HijriCalendarDate.getSimpleDateMonth(cal, prefsCalendar.getHijriDateM());
        hijriYear = HijriCalendarDate.getSimpleDateYear(cal, prefsCalendar.getHijriDateM());
        Log.e("HijriMonth", "" + hijriMonth);


    }

    /**
     * Composes "weekday day month year / hijri-day hijri-month hijri-year" into the dialog text.
     * Each part is followed by one space. Both branches build the same string.
     */
    private void showDate() {
        if (GlobalConfig.local.equalsIgnoreCase("ar")) {
            milday = dayofWeek + " " + toDayM + " " + MonthM + " " + yearM + " ";
            hijday = hijriDay + " " + hijriMonth + " " + hijriYear + " ";
            hijri_txt.setText(milday + " / " + hijday);
        } else {
            milday = dayofWeek + " " + toDayM + " " + MonthM + " " + yearM + " ";
            hijday = hijriDay + " " + hijriMonth + " " + hijriYear + " ";
            hijri_txt.setText(milday + " / " + hijday);
        }
    }

    /**
     * Builds the toast for a tapped day. The Gregorian parts are formatted in French and mapped to
     * string resources. The hijri parts are computed for that day with the saved offset, so an
     * unsaved preview from the dialog is ignored.
     */
    private void showDateToast(Date date) {

        Locale localeFr = new Locale("FR", "FR");
        SimpleDateFormat simpleDateFormatDB = new SimpleDateFormat("dd", localeFr);
        SimpleDateFormat simpleDateFormatMB = new SimpleDateFormat("MMM", localeFr);
        SimpleDateFormat simpleDateFormatYB = new SimpleDateFormat("yyyy", localeFr);
        SimpleDateFormat simpleDateFormatDD = new SimpleDateFormat("EEEE", localeFr);

        // The instance is moved to the tapped day before HijriCalendarDate reads it. Until then it
        // holds the current time.
        Calendar cal = Calendar.getInstance();
        String day = simpleDateFormatDB.format(date);
        String DayOfW = simpleDateFormatDD.format(date);
        String month = simpleDateFormatMB.format(date);
        String year = simpleDateFormatYB.format(date);
        month = getMMonth(month);
        DayOfW = getMMonthDay(DayOfW);
        cal.setTime(date);

        // For example, with a saved offset of 1, a tapped day shows the hijri date one day further
        // than the unadjusted conversion.
        String hDay = HijriCalendarDate.getSimpleDateDay(cal, prefsCalendar.getHijriDateM());

        String hMonth = HijriCalendarDate.getSimpleDateMonth(cal, prefsCalendar.getHijriDateM());
        String hYear = HijriCalendarDate.getSimpleDateYear(cal, prefsCalendar.getHijriDateM());
        // Unlike hijriMonthArabic, this returns a value. Under "ar", an unmatched name comes back
        // as null.
        hMonth = gethijriMonthArabic(hMonth);
        if (GlobalConfig.local.equalsIgnoreCase("ar")) {
            String mday = DayOfW + " " + day + " " + month + " " + year + " ";
            String hijday = hDay + " " + hMonth + " " + hYear + " ";
            // Parts are joined with " - ", while the dialog text uses " / ".
            String hijri_txt = mday + " - " + hijday;
            Toast.makeText(getApplicationContext(), hijri_txt, Toast.LENGTH_SHORT).show();
        } else {
            String mday = DayOfW + " " + day + " " + month + " " + year + " ";
            String hijday = hDay + " " + hMonth + " " + hYear + " ";
            String hijri_txt = mday + " - " + hijday;
            Toast.makeText(getApplicationContext(), hijri_txt, Toast.LENGTH_SHORT).show();
        }

    }

    //get month by month name
    private String getMMonth(String m) {

        // Maps a French "MMM" abbreviation to a month string resource by substring tests. Every
        // test runs, so a later match would overwrite an earlier one. For example, "mars" contains
        // "mar" and yields month_mars. Input must not be null.
        String s = null;
        Log.e("Month befor", "" + m);
        if (m.contains("jan"))
            s = getResources().getString(R.string.month_janvier);
        if (m.contains("f\u00e9v"))
            s = getResources().getString(R.string.month_fevrier);
        if (m.contains("mar"))
            s = getResources().getString(R.string.month_mars);
        if (m.contains("avr"))
            s = getResources().getString(R.string.month_avril);
        if (m.contains("mai"))
            s = getResources().getString(R.string.month_may);
        if (m.contains("juin"))
            s = getResources().getString(R.string.month_juin);
        if (m.contains("juil"))
            s = getResources().getString(R.string.month_juillet);

        // French abbreviations carry accents ("f\u00e9vr.", "ao\u00fbt", "d\u00e9c.") and July is "juil.".
        if (m.contains("ao\u00fbt"))
            s = getResources().getString(R.string.month_august);
        if (m.contains("sep"))
            s = getResources().getString(R.string.month_septembre);
        if (m.contains("oct"))
            s = getResources().getString(R.string.month_octobre);
        if (m.contains("nov"))
            s = getResources().getString(R.string.month_novemmbre);

        if (m.contains("d\u00e9c"))
            s = getResources().getString(R.string.month_decembre);
        // null when no abbreviation matched, which leaves the month part of the toast as "null".
        return s;
    }

    //get day by day name
    private String getMMonthDay(String m) {

        // Maps a French weekday name from the "EEEE" pattern, such as "mercredi", to its string
        // resource. Each test is independent, and the result is null if none matches.
        String s = null;
        if (m.contains("lundi"))
            s = getResources().getString(R.string.day_lundi);
        if (m.contains("mardi"))
            s = getResources().getString(R.string.day_mardi);
        if (m.contains("mercredi"))
            s = getResources().getString(R.string.day_mercredi);
        if (m.contains("jeudi"))
            s = getResources().getString(R.string.day_jeudi);
        if (m.contains("vendredi"))
            s = getResources().getString(R.string.day_vendredi);
        if (m.contains("samedi"))
            s = getResources().getString(R.string.day_samdi);
        if (m.contains("dimanche"))
            s = getResources().getString(R.string.day_dimanche);

        return s;
    }

    /**
     * Returns the Arabic form of a transliterated hijri month when the language is "ar", and
     * otherwise the argument unchanged. The twelve comparisons ignore case.
     */
    private String gethijriMonthArabic(String hijriMonth) {
        if (GlobalConfig.local.equalsIgnoreCase("ar")) {
            if (hijriMonth.equalsIgnoreCase("Muharram")) {
                hijriMonth = "\u0645\u064f\u062d\u064e\u0631\u064e\u0651\u0645";
            } else if (hijriMonth.equalsIgnoreCase("Safar")) {
                hijriMonth = "\u0635\u064e\u0641\u064e\u0631";
            } else if (hijriMonth.equalsIgnoreCase("Rabi Awwal")) {
                hijriMonth = "\u0631\u064e\u0628\u0650\u064a\u0652\u0639\u064f \u0627\u0644\u0623\u064e\u0648\u0651\u0644";
            } else if (hijriMonth.equalsIgnoreCase("Rabi Akhir")) {
                hijriMonth = "\u0631\u064e\u0628\u0650\u064a\u0652\u0639\u064f \u0627\u0644\u062b\u064e\u0651\u0627\u0646\u0650\u064a";
            } else if (hijriMonth.equalsIgnoreCase("Jumadal Ula")) {
                hijriMonth = "\u062c\u064e\u0645\u064e\u0627\u062f\u0650\u064a \u0627\u0644\u0623\u064e\u0648\u0651\u0644";
            } else if (hijriMonth.equalsIgnoreCase("Jumadal Akhira")) {
                hijriMonth = "\u062c\u064e\u0645\u064e\u0627\u062f\u0650\u064a \u0627\u0644\u062b\u064e\u0651\u0627\u0646\u0650\u064a";
            } else if (hijriMonth.equalsIgnoreCase("Rajab")) {
                hijriMonth = "\u0631\u064e\u062c\u064e\u0628";
            } else if (hijriMonth.equalsIgnoreCase("Shaaban")) {
                hijriMonth = "\u0634\u064e\u0639\u0652\u0628\u064e\u0627\u0646";
            } else if (hijriMonth.equalsIgnoreCase("Ramadhan")) {
                hijriMonth = "\u0631\u064e\u0645\u064e\u0636\u064e\u0627\u0646";
            } else if (hijriMonth.equalsIgnoreCase("Shawwal")) {
                hijriMonth = "\u0634\u064e\u0648\u064e\u0651\u0627\u0644";
            } else if (hijriMonth.equalsIgnoreCase("Dhulqaada")) {
                hijriMonth = "\u0630\u064f\u0648\u0627\u0644\u0652\u0642\u064e\u0639\u0652\u062f\u064e\u0629";
            } else if (hijriMonth.equalsIgnoreCase("Dhulhijja")) {
                hijriMonth = "\u0630\u064f\u0648\u0627\u0644\u0652\u062d\u0650\u062c\u064e\u0651\u0629";
            } else {
                // Under "ar", a name outside the twelve becomes null instead of staying
                // transliterated.
                hijriMonth = null;
            }

        }
        return hijriMonth;
    }

    /**
     * Maps a 1-based month number to its string resource. onCreate passes Calendar.MONTH + 1, so
     * January, stored as 0, arrives as 1.
     */
    private String getMiladiMonth(int m) {

        String s = null;

        if (m == 1)
            s = getResources().getString(R.string.month_janvier);
        if (m == 2)
            s = getResources().getString(R.string.month_fevrier);
        if (m == 3)
            s = getResources().getString(R.string.month_mars);
        if (m == 4)
            s = getResources().getString(R.string.month_avril);
        if (m == 5)
            s = getResources().getString(R.string.month_may);
        if (m == 6)
            s = getResources().getString(R.string.month_juin);
        if (m == 7)
            s = getResources().getString(R.string.month_juillet);
        if (m == 8)
            s = getResources().getString(R.string.month_august);
        if (m == 9)
            s = getResources().getString(R.string.month_septembre);
        if (m == 10)
            s = getResources().getString(R.string.month_octobre);
        if (m == 11)
            s = getResources().getString(R.string.month_novemmbre);
        if (m == 12)
            s = getResources().getString(R.string.month_decembre);


        // Any number outside 1..12 matches no test and returns null.
        return s;
    }


}
