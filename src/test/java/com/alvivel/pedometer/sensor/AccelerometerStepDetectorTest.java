package com.alvivel.pedometer.sensor;

import static org.junit.Assert.assertEquals;

import com.alvivel.pedometer.bean.PedometerEvent;
import com.alvivel.pedometer.bean.StepEvent;

import org.junit.Test;

/**
 * The detector's rules: a peak is a step when its swing from the last valley reaches the threshold
 * and it comes at least minStepInterval after the last step; steps are held back until ten come
 * in a row, and a pause longer than maxStepInterval starts the count again.
 */
public class AccelerometerStepDetectorTest {

    private final AccelerometerStepDetector detector = new AccelerometerStepDetector();
    private long dispatched;

    {
        detector.setListener(new AbstractStepSensor.OnStepListener() {
            @Override
            public void onStep(PedometerEvent event) {
                dispatched += ((StepEvent) event).steps;
            }
        });
        detector.processMagnitude(8f);
    }

    /** One rise to {@code high} and fall back to 8, {@code millisSinceLastStep} after the last step. */
    private void peak(float high, long millisSinceLastStep) {
        detector.processMagnitude((8f + high) / 2);
        detector.processMagnitude(high);
        detector.lastStepTime = System.currentTimeMillis() - millisSinceLastStep;
        detector.processMagnitude(8f);
    }

    @Test
    public void tenStepsInARowAreDispatchedTogetherThenOneByOne() {
        for (int i = 0; i < 9; i++) {
            peak(13f, 400);
        }
        assertEquals(0, dispatched);
        peak(13f, 400);
        assertEquals(10, dispatched);
        peak(13f, 400);
        assertEquals(11, dispatched);
    }

    @Test
    public void swingsBelowTheThresholdAreNoSteps() {
        for (int i = 0; i < 12; i++) {
            peak(9.2f, 400); // a swing of 1.2, below the lowest threshold (1.3)
        }
        assertEquals(0, dispatched);
        // large swings raise the threshold: after them a swing of 3 no longer counts
        for (int i = 0; i < 12; i++) {
            peak(17f, 400);
        }
        long counted = dispatched;
        peak(11f, 400);
        assertEquals(counted, dispatched);
    }

    @Test
    public void peaksTooCloseAreIgnoredAndALongPauseRestartsTheRun() {
        for (int i = 0; i < 9; i++) {
            peak(13f, 400);
            peak(13f, 100); // under the 250 ms minimum: no step
        }
        peak(13f, 400);
        assertEquals(10, dispatched);

        peak(13f, 3500); // a pause: the run of ten starts over
        for (int i = 0; i < 8; i++) {
            peak(13f, 400);
        }
        assertEquals(10, dispatched);
        peak(13f, 400);
        assertEquals(20, dispatched);
    }
}
