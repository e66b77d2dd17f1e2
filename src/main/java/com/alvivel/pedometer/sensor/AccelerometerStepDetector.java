/*
 * Detects steps from raw accelerometer readings. onSensorChanged takes the vector magnitude, and
 * processMagnitude passes it to isPeak, which tracks rising and falling runs and records the
 * latest valley and peak. A peak counts as a step when at least minStepInterval ms have passed and
 * the peak-to-valley swing reaches dynamicThreshold. updateStepCount then holds steps back until a
 * burst reaches ten before sending StepEvents to the listener. Swings of at least defaultThreshold
 * feed a four-entry history that retunes dynamicThreshold, and all of this state lives in the
 * instance's fields.
 */
package com.alvivel.pedometer.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.util.Log;

import com.alvivel.pedometer.PedometerConfig;
import com.alvivel.pedometer.bean.StepEvent;

public class AccelerometerStepDetector extends AbstractStepSensor {

    float[] accel = new float[3];

    final int windowSize = 4;
    float[] history = new float[windowSize];  // 波峰与波谷之间的差值
    int historyCount = 0;

    boolean isAbove = false;

    int peakCount = 0;
    int lastPeakCount = 0;
    boolean wasAbove = false;
    float peakValue = 0;
    float valleyValue = 0;

    long lastStepTime = 0;
    long previousStepTime = 0;
    long currentTime = 0;

    float magnitude = 0;
    float lastMagnitude = 0;

    /**
     * Smallest swing that feeds the threshold history, and the threshold used when the average
     * swing is below 3.
     */
    final float defaultThreshold = 1.3f;  // 判断为波峰的阈值。
    float dynamicThreshold = 2.0f;

    int minStepInterval = 250;  // 两步之间的最小时间间隔。Milliseconds
    int maxStepInterval = 3000;  // 两步之间的最大时间间隔。

    private final int burstLimit = 10;
    private int burstCount = 0;

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        sensorEvent.sensor.getType();
        for (int i = 0; i < 3; i++) {
            accel[i] = sensorEvent.values[i];
        }
        magnitude = (float) Math.sqrt(accel[0] * accel[0] + accel[1] * accel[1] + accel[2] * accel[2]);
        processMagnitude(magnitude);
    }

    public void processMagnitude(float currentMagnitude) {
        // The first reading only seeds lastMagnitude. A reading of exactly 0 taken as
        // lastMagnitude makes the next reading seed it again.
        if (lastMagnitude == 0) {
            lastMagnitude = currentMagnitude;
            return;
        }
        if (isPeak(currentMagnitude, lastMagnitude)) {
            previousStepTime = lastStepTime;
            currentTime = System.currentTimeMillis();

            // A step needs both the minimum gap since the last accepted peak and a swing at least
            // as large as the current dynamic threshold.
            if (currentTime - previousStepTime >= minStepInterval && (peakValue - valleyValue) >= dynamicThreshold) {
                lastStepTime = currentTime;
                updateStepCount();
            }
            // 记录上一次检出的计步时间。
            if (currentTime - previousStepTime >= minStepInterval && (peakValue - valleyValue) >= defaultThreshold) {
                // This also runs for swings between 1.3 and dynamicThreshold that were not
                // counted, so such a peak still moves lastStepTime and feeds the threshold
                // history.
                lastStepTime = currentTime;
                dynamicThreshold = updateThreshold(peakValue - valleyValue);
            }
        }

        lastMagnitude = currentMagnitude;
    }

    private void updateStepCount() {
        // A gap longer than maxStepInterval restarts the burst at 1. Within a burst, steps are held
        // back until the burstLimit-th step (10), which dispatches all of them at once; after that
        // each step dispatches 1.
        if (currentTime - previousStepTime > maxStepInterval) {
            // Steps held in a burst that is restarted here before reaching ten are never
            // dispatched.
            burstCount = 1;
        } else {
            if (burstCount < burstLimit - 1) {
                burstCount++;
            } else if (burstCount == burstLimit - 1) {
                burstCount++;
                dispatchSteps(burstCount);
            } else {
                dispatchSteps(1);
            }
        }
    }

    private void dispatchSteps(int steps) {
        // Without a listener the steps are dropped.
        if (null != listener) {
            StepEvent stepEvent = new StepEvent();
            stepEvent.type = Sensor.TYPE_ACCELEROMETER;
            stepEvent.timestamp = System.currentTimeMillis();
            stepEvent.steps = steps;
            listener.onStep(stepEvent);
            if (PedometerConfig.debugEnabled) {
                Log.e(AccelerometerStepDetector.class.getSimpleName(), "PedometerEvent.mType=1  PedometerEvent.timestamp=" + stepEvent.timestamp + "  PedometerEvent.steps=" + stepEvent.steps);
            }
        }
    }

    public boolean isPeak(float currentMagnitude, float previousMagnitude) {
        // 连续的增长阶段记数。
        wasAbove = isAbove;
        // An equal reading counts as rising. Example: 9.8, 10.5, 11.2, 10.0 gives peakCount 2 at
        // 11.2; the fall to 10.0 sets lastPeakCount to 2, so 11.2 becomes peakValue.
        if (currentMagnitude >= previousMagnitude) {
            isAbove = true;
            peakCount++;
        } else {
            lastPeakCount = peakCount;
            peakCount = 0;
            isAbove = false;
        }
        // 波峰：原来是上升状态，变为下降状态。lastPeakCount 必须大等于2，或者 上一个值大等于20前提下，是一个波峰。
        if (isAbove == false && wasAbove == true && (lastPeakCount >= 2 || previousMagnitude >= 20)) {
            peakValue = previousMagnitude;
            return true;
        } else if (wasAbove == false && isAbove == true) {
            // A fall turning into a rise marks the previous reading as the valley.
            valleyValue = previousMagnitude;
            return false;
        } else {
            return false;
        }
    }

    /**
     * The first four swings only fill history and keep the current threshold. After that, the
     * threshold is computed from the four stored swings before the newest is added, then the
     * window shifts left and the new swing goes last, so the threshold trails by one swing.
     */
    public float updateThreshold(float peakValueThreshold) {
        float newThreshold = dynamicThreshold;
        if (historyCount < windowSize) {
            history[historyCount] = peakValueThreshold;
            historyCount++;
        } else {
            newThreshold = computeThreshold(history, windowSize);
            for (int i = 1; i < windowSize; i++) {
                history[i - 1] = history[i];
            }
            history[windowSize - 1] = peakValueThreshold;
        }
        return newThreshold;
    }

    public float computeThreshold(float[] oldValues, int totalNum) {
        float dynamic_threshold;

        float sumOldValues = 0;
        for (int i = 0; i < totalNum; i++) {
            sumOldValues = sumOldValues + oldValues[i];
        }
        // Divides by windowSize rather than totalNum; as called, both are 4. Example: swings 4, 5,
        // 6, 5 average 5.0, which gives 2.3.
        float average_pk_pk = sumOldValues / windowSize;
        // Update the peak-to-peak threshold
        if (average_pk_pk >= 8) {
            dynamic_threshold = (float) 4.3;
        } else if (average_pk_pk >= 7 && average_pk_pk < 8) {
            dynamic_threshold = (float) 3.3;
        } else if (average_pk_pk >= 4 && average_pk_pk < 7) {
            dynamic_threshold = (float) 2.3;
        } else if (average_pk_pk >= 3 && average_pk_pk < 4) {
            dynamic_threshold = (float) 2.0;
        } else {
            dynamic_threshold = defaultThreshold;
        }
        return dynamic_threshold;
    }
}
