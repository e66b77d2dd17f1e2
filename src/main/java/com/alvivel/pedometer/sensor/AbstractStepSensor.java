/*
 * Base class for step sensors. Subclasses turn SensorEvent input into PedometerEvent callbacks to
 * the listener given by setListener, and accuracy changes are ignored.
 */
package com.alvivel.pedometer.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;

import com.alvivel.pedometer.bean.PedometerEvent;

public abstract class AbstractStepSensor implements SensorEventListener {
    protected OnStepListener listener;

    public void setListener(OnStepListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    public interface OnStepListener {
        public void onStep(PedometerEvent stepEvent);
    }
}
