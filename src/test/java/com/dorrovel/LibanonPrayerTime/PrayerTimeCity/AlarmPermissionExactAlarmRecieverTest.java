/*
 * Checks which receivers have alarms pending after the exact-alarm permission broadcast arrives
 * and after the dashboard opens, with Beirut as the city. armed() reads the shadow AlarmManager's
 * pending alarms and maps each one to the class name of its target receiver.
 */
package com.dorrovel.LibanonPrayerTime.PrayerTimeCity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AdanSalaatAlarmReceiver;
import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AdanSalaatAlarmReceiver_FiveMins;
import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AdanSalaatAlarmReceiver_PlusFiveMins;
import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AppSetting2;
import com.dorrovel.LibanonPrayerTime.AthanSetting2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

/** Re-arming every alarm that is on: on the exact-alarm permission broadcast and at each dashboard opening. */
@RunWith(RobolectricTestRunner.class)
public class AlarmPermissionExactAlarmRecieverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        CityPrefs city = new CityPrefs(app);
        city.setCityName("بيروت");
        city.setCityLat(33.8886f);
        city.setCityLng(35.4955f);
        // Lets the shadow AlarmManager accept exact alarms, as though the permission had been
        // granted.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    /** The receivers that have an alarm pending. */
    private Set<String> armed() {
        // A set of class names, so several alarms for one receiver count once.
        Set<String> receivers = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            receivers.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        return receivers;
    }

    @Test
    public void permissionBroadcastArmsTheAdhanAndTheRemindersThatAreOn() {
        // With setFiveMinP on, the broadcast must also arm the FiveMins and PlusFiveMins
        // receivers.
        new AppSetting2(app).setFiveMinP(true);
        new AlarmPermissionExactAlarmReciever().onReceive(app,
                new Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED));
        assertTrue(armed().contains(AdanSalaatAlarmReceiver.class.getName()));
        assertTrue(armed().contains(AdanSalaatAlarmReceiver_FiveMins.class.getName()));
        assertTrue(armed().contains(AdanSalaatAlarmReceiver_PlusFiveMins.class.getName()));
    }

    @Test
    public void permissionBroadcastOnAndroid12ArmsTheAdhanToo() {
        // SDK_INT is static, so setting it to 31 makes the receiver run as on Android 12; finally
        // sets it to 35 even if onReceive throws, so later tests never see 31.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 31);
        try {
            new AlarmPermissionExactAlarmReciever().onReceive(app,
                    new Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertTrue(armed().contains(AdanSalaatAlarmReceiver.class.getName()));
    }

    @Test
    public void dashboardArmsTheAdhanAtEachOpeningAndOpensItsSettings() {
        // Building the dashboard alone must schedule the adhan alarm.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertTrue(armed().contains(AdanSalaatAlarmReceiver.class.getName()));
        dashboard.findViewById(com.dorrovel.LibanonPrayerTime.R.id.dashboard_adhan).performClick();
        assertEquals(AthanSetting2.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
