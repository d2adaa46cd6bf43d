/*
 * Fires each adhan boot receiver with BOOT_COMPLETED and counts the pending alarms. The count
 * builds up because the earlier receivers' alarms stay scheduled. It is 1 after the adhan chain
 * and 2 after the before-reminder chain. It stays at 2 after the after-reminder receiver while its
 * offset is off, and reaches 3 once setFiveMinP(true) turns that offset on. The final assertion
 * checks that arming left AdanSalaatBootReceiver_PlusFiveMins enabled in the package manager.
 */
package com.dorrovel.LibanonPrayerTime.AdanPrayerTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After a reboot each adhan chain that is on is armed again; arming enables its boot receiver. */
@RunWith(RobolectricTestRunner.class)
public class AdanSalaatBootReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private int armedAfterBoot(BroadcastReceiver boot) {
        boot.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size();
    }

    @Test
    public void bootReceiversRearmTheChainsThatAreOn() {
        // Beirut is chosen first so there are prayer times to arm against.
        AdhanClock.chooseBeirut(app);
        assertEquals(1, armedAfterBoot(new AdanSalaatBootReceiver()));
        assertEquals(2, armedAfterBoot(new AdanSalaatBootReceiver_FiveMins()));
        assertEquals(2, armedAfterBoot(new AdanSalaatBootReceiver_PlusFiveMins()));
        new AppSetting2(app).setFiveMinP(true);
        assertEquals(3, armedAfterBoot(new AdanSalaatBootReceiver_PlusFiveMins()));
        assertTrue(app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, AdanSalaatBootReceiver_PlusFiveMins.class))
                == PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }
}
