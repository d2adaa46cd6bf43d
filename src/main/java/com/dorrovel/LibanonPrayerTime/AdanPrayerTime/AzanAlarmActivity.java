/*
 * Binds to AdanSalaatSchedulingService without starting it, and holds a wake lock and a static
 * instance for the life of the screen; onDestroy releases all three. The Stop button first asks
 * the bound service to stop the adhan, then stops the service and closes the screen.
 */
package com.dorrovel.LibanonPrayerTime.AdanPrayerTime;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrovel.LibanonPrayerTime.R;

/**
 * The adhan screen of the service path: shows the prayer (Arabic name in "prayer_name") over the
 * lock screen. Stop stops the adhan through AdanSalaatSchedulingService and stops the service,
 * whose onDestroy arms the next adhan.
 */
public class AzanAlarmActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so a
     * newer screen created before an older one is destroyed stays registered.
     */
    private static AzanAlarmActivity instance;
    private AdanSalaatSchedulingService service;
    private boolean bound;

    public static AzanAlarmActivity getInstance() {
        return instance;
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Only a LocalBinder yields the service object. With any other binder, service stays
            // null and Stop just stops the service.
            if (binder instanceof AdanSalaatSchedulingService.LocalBinder) {
                service = ((AdanSalaatSchedulingService.LocalBinder) binder).getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        AzanAlarmActivityIntent.showOverLockScreen(this);
        PhoneWakeLock.acquire(this);
        setContentView(R.layout.activity_azan_alarm);
        ((TextView) findViewById(R.id.azan_prayer_name)).setText(getIntent().getStringExtra("prayer_name"));
        // Without BIND_AUTO_CREATE, the bind does not create the service, and onServiceConnected
        // fires only while the service runs. bound records whether bindService succeeded, so
        // onDestroy unbinds only in that case.
        bound = bindService(new Intent(this, AdanSalaatSchedulingService.class), connection, 0);
        findViewById(R.id.azan_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (service != null) {
                    service.stopAlarm();
                }
                stopService(new Intent(AzanAlarmActivity.this, AdanSalaatSchedulingService.class));
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A second adhan delivered to the open screen only replaces the shown prayer name.
        super.onNewIntent(intent);
        ((TextView) findViewById(R.id.azan_prayer_name)).setText(intent.getStringExtra("prayer_name"));
    }

    @Override
    protected void onDestroy() {
        if (bound) {
            unbindService(connection);
        }
        PhoneWakeLock.release();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
