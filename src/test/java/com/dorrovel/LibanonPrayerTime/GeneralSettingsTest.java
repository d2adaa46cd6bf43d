/*
 * Drives the general settings screen under Robolectric the way a user would. Each test builds or
 * reaches a screen and clicks its rows, radio buttons or dialog buttons. It then checks what was
 * stored in the preferences, what the next screen shows, or which alarms the shadow AlarmManager
 * holds. Many choices make the settings screen start itself again, so next() takes the next
 * started intent, checks which class it targets and builds that screen from it. The language test
 * changes static GlobalConfig fields, which outlive a single test, so they are put back after
 * every test.
 */
package com.dorrovel.LibanonPrayerTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrovel.LibanonPrayerTime.Dhikr.AdkarSabah;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.MatinDhikrAlarmReceiver;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.MisbahaAlarmReceiver;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.NawmDhikrAlarmReceiver;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.SetMatinDikrNotification;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.SetMisbahaNotification;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.SetNawmDikrNotification;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.SetSoirDikrNotification;
import com.dorrovel.LibanonPrayerTime.DhikrAlarm.SoirDhikrAlarmReceiver;
import com.dorrovel.LibanonPrayerTime.Parties.H1;
import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.CityPrefs;
import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.DashboardActivity;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.GlobalConfig;
import com.dorrovel.LibanonPrayerTime.ReadQuranAlarm.QuranAlarmReceiver;
import com.dorrovel.LibanonPrayerTime.ReadQuranAlarm.SetQuranNotification;
import com.dorrovel.LibanonPrayerTime.SyamNotification.AchoraaDaySyaAlarmReceiver;
import com.dorrovel.LibanonPrayerTime.SyamNotification.SyamLunJeuDays;
import com.dorrovel.LibanonPrayerTime.SyamNotification.WhiteDaysSyaAlarmReceiver;
import com.sahaab.hijri.caldroid.PrefsCalendar;
import com.sahaab.hijricalendar.HijriCalendarDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** General settings: language, reading font, background, Hijri correction and the reminder rows. */
@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * GlobalConfig fields are static, so a language chosen in one test would still be set in the
     * next test of the same run; this puts Arabic back and clears the shared helper after each
     * test.
     */
    @After
    public void backToArabic() {
        GlobalConfig.local = "ar";
        GlobalConfig.lang_id = "1";
        GlobalConfig.myDbHelper = null;
    }

    /**
     * Collects the text of this view and, depth first, of every TextView below it, so a test can
     * look for a label without knowing its id; buttons and check boxes are TextViews and count
     * too.
     */
    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return found;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Takes the oldest intent started and not yet taken, fails if there is none or it targets
     * another class, and builds the screen from that intent so its extras reach it.
     */
    private <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * True if any pending alarm's PendingIntent holds an intent for the given receiver class;
     * intents with no component are skipped, so implicit broadcasts never match.
     */
    private boolean armed(Class<?> receiver) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent sent = shadowOf(alarm.operation).getSavedIntent();
            if (sent.getComponent() != null && sent.getComponent().getClassName().equals(receiver.getName()))
                return true;
        }
        return false;
    }

    /** Starts the app as on a phone set to English, past the city choice, up to the dashboard. */
    private DashboardActivity start() throws InterruptedException {
        // With firsttime_open false the splash should go straight to the dashboard, which the
        // assertion below checks.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firsttime_open", false).commit();
        Resources resources = app.getResources();
        // Copies the current configuration and changes only its locale, so the app's own language
        // can be told apart from the phone's.
        Configuration phone = new Configuration(resources.getConfiguration());
        phone.setLocale(Locale.ENGLISH);
        resources.updateConfiguration(phone, resources.getDisplayMetrics());
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // SplashStartTest.nextScreen returns the intent the splash started; the dashboard is built
        // from it.
        Intent dashboard = SplashStartTest.nextScreen(app);
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        return Robolectric.buildActivity(DashboardActivity.class, dashboard).setup().get();
    }

    @Test
    public void languageChoiceChangesTheScreensAndSurvivesARestart() throws InterruptedException {
        start().findViewById(R.id.dashboard_settings).performClick();
        GeneralSettings settings = next(GeneralSettings.class);
        // The title is in Arabic even though the phone is set to English.
        assertTrue(texts(settings).contains("الإعدادات العامة"));
        settings.findViewById(R.id.language_change).performClick();
        View content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ListView) ((ViewGroup) content).getChildAt(0)).performItemClick(null, 2, 2); // English

        // Choosing a language restarts the settings screen, which now shows English.
        GeneralSettings english = next(GeneralSettings.class);
        assertTrue(texts(english).contains("General settings"));
        assertEquals("English", ((TextView) english.findViewById(R.id.txt_language)).getText().toString());

        // A new start: the process has forgotten the language it applied; the splash reads it back.
        GlobalConfig.local = "ar";
        // start() rebuilds the splash and the dashboard, so English text there shows the stored
        // choice was read back and applied.
        assertTrue(texts(start()).contains("General settings"));
    }

    @Test
    public void fontSizeAndFontAreStoredAndShownOnTheReadingScreens() {
        GeneralSettings settings = Robolectric.buildActivity(GeneralSettings.class).setup().get();
        settings.findViewById(R.id.font_size).performClick();
        FontSize size = next(FontSize.class);
        ((RadioGroup) size.findViewById(R.id.choice_group)).getChildAt(3).performClick(); // extra large
        // Leaving the size screen starts the settings screen again; next() builds it before the
        // font row is clicked.
        size.onBackPressed();
        next(GeneralSettings.class).findViewById(R.id.font).performClick();
        ((RadioGroup) next(FontSetting.class).findViewById(R.id.choice_group)).getChildAt(1).performClick(); // serif
        // Each choice is stored as soon as it is tapped; the extra large choice is stored as 30.
        assertEquals(30, new GeneralPrefs(app).getFontSize());
        assertEquals("serif", new GeneralPrefs(app).getFontName());

        // The stored size is in sp, but getTextSize returns pixels, so 30 is scaled by
        // scaledDensity; at a scaledDensity of 1.0 that is 30 px.
        float px = 30 * app.getResources().getDisplayMetrics().scaledDensity;
        Typeface serif = Typeface.create("serif", Typeface.NORMAL);
        // H1 is one of the reading screens; its verse text must use both the stored size and the
        // stored font.
        TextView verses = Robolectric.buildActivity(H1.class).setup().get().findViewById(R.id.verses_text);
        assertEquals(px, verses.getTextSize(), 0.01);
        assertEquals(serif, verses.getTypeface());
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true); // as when its reminder opens it
        RecyclerView adkar = Robolectric.buildActivity(AdkarSabah.class).setup().get().findViewById(R.id.recyclerView);
        // The first row of the AdkarSabah list must use the same size and font.
        TextView douaa = adkar.getChildAt(0).findViewById(R.id.douaa);
        assertEquals(px, douaa.getTextSize(), 0.01);
        assertEquals(serif, douaa.getTypeface());
    }

    @Test
    public void backgroundChoiceIsStoredAndShownOnTheDashboard() {
        // dashboardRoot builds a new dashboard on each call, so each call reads the stored choice
        // again.
        assertNotNull(dashboardRoot().getBackground()); // the picture by default
        BackgroundSetting choice = Robolectric.buildActivity(BackgroundSetting.class).setup().get();
        ((RadioGroup) choice.findViewById(R.id.choice_group)).getChildAt(1).performClick(); // plain
        // The plain choice is stored as the string "false", and a dashboard built after it has no
        // background.
        assertEquals("false", new CityPrefs(app).getBackgroundPMode());
        assertNull(dashboardRoot().getBackground());
        // Leaving the choice screen restarts the settings screen.
        choice.onBackPressed();
        next(GeneralSettings.class);
    }

    private View dashboardRoot() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        return dashboard.findViewById(android.R.id.content);
    }

    /**
     * Opens the Hijri correction dialog from its row and returns the dialog's date line.
     */
    private TextView openHijriDialog(GeneralSettings settings) {
        settings.findViewById(R.id.hijri_calendar_change).performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.hijri_txt);
    }

    @Test
    public void hijriOffsetMovesTheHijriDateAndNoDropsThePreview() {
        GeneralSettings settings = Robolectric.buildActivity(GeneralSettings.class).setup().get();
        TextView date = openHijriDialog(settings);
        String stored = date.getText().toString();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.plus_one).performClick();
        // Expected day string with a one-day offset. The trailing space stops a short day from
        // matching a longer one: with moved "2 ", the text " / 23 " does not match.
        String moved = HijriCalendarDate.getSimpleDateDay(Calendar.getInstance(), 1) + " ";
        assertTrue(date.getText().toString().contains(" / " + moved));
        // No closes the dialog without storing the shifted date.
        dialog.findViewById(R.id.buttonNo).performClick();

        date = openHijriDialog(settings);
        // When reopened, the dialog shows the stored date, not the preview that was dropped.
        assertEquals(stored, date.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        // OK with no step taken leaves the offset at 0.
        assertEquals(0, new PrefsCalendar(app).getHijriDateM());

        // Drops any screen start queued so far, so next() below gets the one started by the second
        // OK.
        shadowOf(app).clearNextStartedActivities();
        openHijriDialog(settings);
        ShadowDialog.getLatestDialog().findViewById(R.id.plus_one).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        assertEquals(1, new PrefsCalendar(app).getHijriDateM());
        // A settings screen restarted after the offset of 1 was stored shows the shifted date in
        // its dialog.
        assertTrue(openHijriDialog(next(GeneralSettings.class)).getText().toString().contains(" / " + moved));
    }

    @Test
    public void eachReminderRowReachesItsScreenAndAChangedTimeReArmsIt() {
        // The three arrays are parallel: the row at index i opens the screen at index i, whose
        // alarm goes to the receiver at index i.
        int[] rows = {R.id.reading_alarm, R.id.dikr_sabah_sett, R.id.dikr_soir_sett, R.id.dikr_misbaha_sett,
                R.id.dikr_nawm_sett};
        Class<?>[] screens = {SetQuranNotification.class, SetMatinDikrNotification.class,
                SetSoirDikrNotification.class, SetMisbahaNotification.class, SetNawmDikrNotification.class};
        Class<?>[] receivers = {QuranAlarmReceiver.class, MatinDhikrAlarmReceiver.class, SoirDhikrAlarmReceiver.class,
                MisbahaAlarmReceiver.class, NawmDhikrAlarmReceiver.class};
        for (int i = 0; i < rows.length; i++) {
            GeneralSettings settings = Robolectric.buildActivity(GeneralSettings.class).setup().get();
            // Alarms from earlier rounds stay scheduled, so only this round's receiver must be
            // unarmed at first.
            assertFalse(armed(receivers[i]));
            settings.findViewById(rows[i]).performClick();
            @SuppressWarnings("unchecked")
            Activity screen = next((Class<Activity>) screens[i]);
            CheckBox on = screen.findViewById(R.id.alarm);
            // A click toggles the box, so it is clicked only when it is off.
            if (!on.isChecked()) on.performClick();
            // The click on pikertim is the time change that must arm the reminder again.
            screen.findViewById(R.id.pikertim).performClick();
            // Leaving the reminder screen restarts the settings screen; the alarm must be pending
            // by then.
            screen.onBackPressed();
            next(GeneralSettings.class);
            // The receiver's name is the failure message, so it shows which row failed.
            assertTrue(receivers[i].getSimpleName(), armed(receivers[i]));
        }
    }

    @Test
    public void everyOpenArmsTheFastingRemindersThatAreOn() {
        // Opening the settings screen alone must arm all three fasting reminders, so they are on
        // by default.
        GeneralSettings settings = Robolectric.buildActivity(GeneralSettings.class).setup().get();
        assertTrue(armed(SyamLunJeuDays.class));
        assertTrue(armed(WhiteDaysSyaAlarmReceiver.class));
        assertTrue(armed(AchoraaDaySyaAlarmReceiver.class));

        ((CheckBox) settings.findViewById(R.id.syam_lundi_jeudi_sett)).performClick();
        // The box opens a dialog of day options; clicking both options, then No, restarts the
        // screen with the box cleared and SyamLunJeuDays unarmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.two_days)).performClick();
        ((CheckBox) dialog.findViewById(R.id.one_day)).performClick();
        dialog.findViewById(R.id.buttonNo).performClick();
        GeneralSettings again = next(GeneralSettings.class);
        assertFalse(((CheckBox) again.findViewById(R.id.syam_lundi_jeudi_sett)).isChecked());
        assertFalse(armed(SyamLunJeuDays.class));
        // WhiteDaysSyaAlarmReceiver stays armed, so only the reminder that was switched off is
        // cancelled.
        assertTrue(armed(WhiteDaysSyaAlarmReceiver.class));
    }
}
