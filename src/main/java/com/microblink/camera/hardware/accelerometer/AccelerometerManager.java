/*
 * Registers for accelerometer events and tracks a shaking state from the change between
 * consecutive readings. startAccelerometer clears the previous reading, so the first event after a
 * start only seeds it; stopAccelerometer unregisters and resets the state without telling the
 * delegate. The delegate hears only transitions: one start when motion begins and one stop after
 * enough calm readings in a row.
 */
package com.microblink.camera.hardware.accelerometer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer: the device shakes while the change of acceleration between two
 * readings is above SHAKE_THRESHOLD (m/s^2); it stops shaking after QUIET_READINGS calm readings.
 */
public final class AccelerometerManager implements SensorEventListener {

    private static final float SHAKE_THRESHOLD = 1.5f;

    private static final int QUIET_READINGS = 5;

    private final SensorManager sensorManager;

    private ShakeCallback delegate;

    private boolean shaking;

    private int quietReadings;

    /**
     * The previous reading is copied because the sensor framework may reuse the event's values
     * array.
     */
    private float[] last;

    public AccelerometerManager(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setAccelerometerDelegate(ShakeCallback delegate) {
        this.delegate = delegate;
    }

    /**
     * False when the device has no accelerometer.
     */
    public boolean startAccelerometer() {
        if (sensorManager == null) {
            return false;
        }
        final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return false;
        }
        last = null;
        return sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void stopAccelerometer() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // Shaking is cleared silently here; onShakingStopped is not called.
        shaking = false;
    }

    public boolean isPhoneShaking() {
        return shaking;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        final float[] values = event.values;
        if (last != null) {
            final float dx = values[0] - last[0];
            final float dy = values[1] - last[1];
            final float dz = values[2] - last[2];
            // The Euclidean length of the change: from (0, 0, 9.8) to (1, 1, 9.8) gives sqrt(2),
            // about 1.41, which is under 1.5, so that reading counts as calm.
            final boolean moving = Math.sqrt(dx * dx + dy * dy + dz * dz) > SHAKE_THRESHOLD;
            if (moving) {
                quietReadings = 0;
                if (!shaking) {
                    shaking = true;
                    if (delegate != null) {
                        delegate.onShakingStarted();
                    }
                }
            } else if (shaking && ++quietReadings >= QUIET_READINGS) {
                shaking = false;
                if (delegate != null) {
                    delegate.onShakingStopped();
                }
            }
        }
        last = new float[]{values[0], values[1], values[2]};
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
