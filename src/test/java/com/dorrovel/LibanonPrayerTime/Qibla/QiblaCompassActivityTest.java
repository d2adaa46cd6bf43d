/*
 * Opens the Qibla compass the way a user does, through the dashboard's qibla button after storing
 * coordinates in CityPrefs, and checks what it shows. bearingShown parses the bearing from the
 * bottom text. endAngle evaluates a view's rotation animation at a late time to recover the angle
 * it leaves the view at. One test feeds accelerometer and magnetometer readings through
 * ShadowSensorManager and expects the dial turned by minus the azimuth and the arrow by the
 * bearing minus the azimuth. Another registers no sensors and expects a dialog with the no-sensor
 * message.
 */
package com.dorrovel.LibanonPrayerTime.Qibla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.CityPrefs;
import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.DashboardActivity;
import com.dorrovel.LibanonPrayerTime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorEventBuilder;

/** Qibla compass: bearing from the chosen city, arrow turned by azimuth and bearing, no sensors. */
@RunWith(RobolectricTestRunner.class)
public class QiblaCompassActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Only latitude and longitude are stored. After the click, the activity is built from the
     * recorded intent, and the main looper is idled so posted work finishes before any check.
     */
    private QiblaCompassActivity openFrom(double lat, double lng) {
        CityPrefs city = new CityPrefs(app);
        city.setCityLat(lat);
        city.setCityLng(lng);
        Robolectric.buildActivity(DashboardActivity.class).setup().get()
                .findViewById(R.id.dashboard_qibla).performClick();
        Intent entry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QiblaCompassActivity activity = Robolectric.buildActivity(QiblaCompassActivity.class, entry).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Expects "<qibla_direction> <number> … <degree_from_north>" and parses the first
     * space-separated token after the prefix, such as "161.9".
     */
    private static float bearingShown(QiblaCompassActivity activity) {
        String text = ((TextView) activity.findViewById(R.id.teks_bawah)).getText().toString();
        String prefix = activity.getString(R.string.qibla_direction) + " ";
        assertTrue(text, text.startsWith(prefix) && text.endsWith(activity.getString(R.string.degree_from_north)));
        return Float.parseFloat(text.substring(prefix.length()).split(" ")[0]);
    }

    /** The angle a view's rotation animation leaves it at. */
    private static float endAngle(View view) {
        Animation animation = view.getAnimation();
        // initialize gives the animation view and parent sizes it needs before getTransformation,
        // and a start time of 0 sampled at 10 000 ms is taken here as past the animation's end.
        animation.initialize(100, 100, 100, 100);
        animation.setStartTime(0);
        Transformation transformation = new Transformation();
        animation.getTransformation(10_000, transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        // A rotation by θ about any pivot has MSCALE_X = cos θ and MSKEW_Y = sin θ, so atan2
        // recovers θ in (-180°, 180°]; the pivot only adds translation.
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    private static void assertAngle(float expected, float actual) {
        // Folds the difference into [-180, 180) so angles equal modulo 360 compare as zero; adding
        // 540 keeps the operand positive after Java's signed %. For actual 270 and expected -90:
        // 360 % 360 = 0, +540 = 540, % 360 = 180, -180 = 0.
        assertEquals(0, ((actual - expected) % 360 + 540) % 360 - 180, 0.5);
    }

    @Test
    public void showsTheBearingFromTheChosenCity() {
        // The second call opens the compass again after storing Tripoli, so it checks that a later
        // choice is read rather than the first one.
        assertEquals(161.9, bearingShown(openFrom(33.8938, 35.5018)), 0.1);   // Beirut
        assertEquals(163.9, bearingShown(openFrom(34.4367, 35.8497)), 0.1);   // Tripoli, chosen later
    }

    @Test
    public void arrowTurnsWithAzimuthAndBearing() {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(sensorManager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors are registered before the activity opens, so it finds them and no dialog
        // appears.
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        QiblaCompassActivity activity = openFrom(33.8938, 35.5018);
        assertNull(ShadowDialog.getLatestDialog());

        // Phone flat, its top turned 90 degrees east of north.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0, 0, 9.81f}).setTimestamp(1).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                .setValues(new float[]{-20, 0, -40}).setTimestamp(2).build());
        // Idling lets any view updates the sensor listener posted take effect before the angles
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        float bearing = bearingShown(activity);
        // Azimuth 90 turns the dial by -90; the arrow turns by bearing minus azimuth, such as
        // 161.9 − 90 = 71.9.
        assertAngle(-90, endAngle(activity.findViewById(R.id.main_image_dial)));
        assertAngle(bearing - 90, endAngle(activity.findViewById(R.id.main_image_qiblat)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_image_qiblat).getVisibility());
    }

    @Test
    public void withoutSensorsShowsTheMessage() {
        // No sensors were added in this test, so the activity is expected to show a dialog whose
        // message contains compass_sensor_not.
        QiblaCompassActivity activity = openFrom(33.8938, 35.5018);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains(activity.getString(R.string.compass_sensor_not)));
    }
}
