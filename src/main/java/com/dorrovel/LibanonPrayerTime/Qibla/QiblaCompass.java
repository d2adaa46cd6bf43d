/*
 * Turns raw accelerometer and magnetometer readings into a compass heading. start registers this
 * object for both sensors, with callbacks on the main looper. Each onSensorChanged low-pass
 * filters the new reading into gravity or geomagnetic. Once both have a value, it builds a
 * rotation matrix, takes the azimuth and passes it to the listener. stop unregisters, but the
 * filtered readings and their flags survive a stop, so a later start carries on from them.
 */
package com.dorrovel.LibanonPrayerTime.Qibla;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Compass over the accelerometer and the magnetometer: hands the listener the azimuth, in degrees
 * clockwise from magnetic north (0..360), smoothed, on the main thread.
 */
public class QiblaCompass implements SensorEventListener {

    public interface CompassListener {
        void onNewAzimuth(float azimuth);
    }

    // Weight kept from the previous readings (low-pass filter).
    private static final float SMOOTHING = 0.9f;

    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    private final Sensor magnetometer;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private boolean hasGravity, hasGeomagnetic, started;
    private CompassListener listener;

    public QiblaCompass(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public void setListener(CompassListener listener) {
        this.listener = listener;
    }

    /** Starts listening; a second call while started does nothing. */
    public void start() {
        if (started) return;
        started = true;
        // Events delivered on the main looper reach the listener on the main thread, where it can
        // update views directly.
        Handler mainThread = new Handler(Looper.getMainLooper());
        // A missing sensor is skipped. Without both sensors, onSensorChanged never reaches the
        // listener, because both flags must be set first.
        if (accelerometer != null)
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME, mainThread);
        if (magnetometer != null)
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME, mainThread);
    }

    /** Stops listening; a second call while stopped does nothing. */
    public void stop() {
        if (!started) return;
        started = false;
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            smooth(gravity, event.values, hasGravity);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            smooth(geomagnetic, event.values, hasGeomagnetic);
            hasGeomagnetic = true;
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when it cannot build a matrix from the two vectors, and
        // that event then gives no azimuth.
        if (!hasGravity || !hasGeomagnetic
                || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) return;
        float[] orientation = SensorManager.getOrientation(rotation, new float[3]);
        // getOrientation gives an angle in radians from -π to π. Adding 360 before the modulo maps
        // negative angles into range, so -90° becomes 270°.
        float azimuth = ((float) Math.toDegrees(orientation[0]) + 360) % 360;
        if (listener != null) listener.onNewAzimuth(azimuth);
    }

    private static void smooth(float[] kept, float[] values, boolean hasKept) {
        for (int i = 0; i < 3; i++)
            kept[i] = hasKept ? SMOOTHING * kept[i] + (1 - SMOOTHING) * values[i] : values[i];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
