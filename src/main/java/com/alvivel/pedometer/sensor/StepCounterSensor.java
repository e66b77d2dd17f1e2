/*
 * Turns hardware step sensor events into StepEvents. A step-detector event becomes a one-step
 * event only when its value is 1.0. A step-counter event carries the sensor's reported count cast
 * to int, and other sensor types produce nothing. With debugEnabled on, each dispatched event's
 * raw values are logged.
 */
package com.alvivel.pedometer.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.alvivel.pedometer.PedometerConfig;
import com.alvivel.pedometer.bean.StepEvent;

public class StepCounterSensor extends AbstractStepSensor {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onSensorChanged(SensorEvent sensorEvent) {
        // With no listener set, events are neither converted nor logged.
        if (null != listener) {
            int sensorType = sensorEvent.sensor.getType();
            StepEvent stepEvent = null;
            switch (sensorType) {
                // 步行检测
                case Sensor.TYPE_STEP_DETECTOR:
                    if (sensorEvent.values[0] == 1.0) {
                        stepEvent = new StepEvent();
                        stepEvent.type = Sensor.TYPE_STEP_DETECTOR;
                        stepEvent.timestamp = System.currentTimeMillis();
                        stepEvent.steps = 1;
                    }
                    break;
                // 步数累加
                case Sensor.TYPE_STEP_COUNTER:
                    stepEvent = new StepEvent();
                    stepEvent.type = Sensor.TYPE_STEP_COUNTER;
                    stepEvent.timestamp = System.currentTimeMillis();
                    // The step counter reports a running total rather than a delta, so steps holds
                    // that total and consumers must take differences themselves.
                    stepEvent.steps = (int) sensorEvent.values[0];
                    break;
            }
            if (null != stepEvent) {
                listener.onStep(stepEvent);
            }

            if (PedometerConfig.debugEnabled && null != stepEvent && null != sensorEvent.values) {
                String valueInfo = "";
                int index = 0;
                for (float value : sensorEvent.values) {
                    valueInfo += "SensorEvent.values[" + (index++) + "]=" + value + "  ";
                }
                Log.e(StepCounterSensor.class.getSimpleName(), "SensorEvent.sensor=" + sensorEvent.sensor.getType() + "  " +
                        "SensorEvent.accuracy=" + sensorEvent.accuracy + "  " + "SensorEvent.timestamp=" + sensorEvent.timestamp + "  " + valueInfo);
            }
        }
    }
}
