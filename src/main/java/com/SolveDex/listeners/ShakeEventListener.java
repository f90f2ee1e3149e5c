package com.SolveDex.listeners;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Accelerometer listener that reports a shake of the device to its OnShakeListener.
 */
public class ShakeEventListener implements SensorEventListener {

    /**
     * Acceleration, in multiples of gravity, above which a reading counts as a shake.
     */
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.5f;

    /**
     * Shakes closer together than this are reported only once.
     */
    private static final long SHAKE_DEBOUNCE_MILLIS = 1000;

    private OnShakeListener onShakeListener;
    private long lastShakeMillis;

    public void setOnShakeListener(OnShakeListener onShakeListener) {
        this.onShakeListener = onShakeListener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings can arrive before a listener is set; they are dropped.
        if (onShakeListener == null || event == null || event.sensor == null
                || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER || event.values.length < 3) {
            return;
        }

        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;

        // About 1 when the device lies still, since gravity alone is measured.
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);

        if (gForce > SHAKE_THRESHOLD_GRAVITY) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastShakeMillis < SHAKE_DEBOUNCE_MILLIS) {
                return;
            }
            lastShakeMillis = now;
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Called once per detected shake.
     */
    public interface OnShakeListener {
        void onShake();
    }
}
