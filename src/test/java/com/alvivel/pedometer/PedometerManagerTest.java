/*
 * Runs the pedometer manager against a real service and a simulated step-counter sensor. It checks
 * that a registered listener gets each record update and stops getting them once unregistered, and
 * that switching users keeps each user's totals apart. Setup runs in order: AppContext, then the
 * manager, then the sensor and user id, then the service, whose listener the events sent below
 * reach.
 */
package com.alvivel.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.alvivel.pedometer.data.StepRecord;
import com.alvivel.pedometer.listener.StepListener;
import com.alvivel.pedometer.services.PedometerService;
import com.alvivel.pedometer.services.PedometerServiceTest;
import com.tools.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

/** The manager's listeners follow the running record, and each user keeps their own steps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PedometerManagerTest {

    @Test
    public void listenersFollowTheRecordAndAUserSwitchKeepsRecordsApart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, app);
        PedometerManager manager = PedometerManager.getInstance();
        manager.init(app);
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensorManager).addSensor(counter);
        manager.setUserId("ann");
        Robolectric.buildService(PedometerService.class).create();

        final List<Long> seen = new ArrayList<>();
        StepListener card = new StepListener() {
            @Override
            public void onStepChange(StepRecord record) {
                seen.add(record.totalSteps);
            }
        };
        manager.registerListener("card", card);
        // twelve readings: the first is the baseline, the service saves the first and the twelfth
        for (int i = 0; i < 12; i++) {
            send(sensorManager, counter, 1000 + 10 * i);
        }
        // Every reading, the baseline included, reaches the listener once, giving 12 calls.
        assertEquals(12, seen.size());
        // The twelfth reading is 1000 + 10 × 11 = 1110, less the 1000 baseline.
        assertEquals(110L, (long) seen.get(11));
        manager.unregisterListener("card");
        send(sensorManager, counter, 1150);
        // Once the listener is unregistered, the reading of 1150 adds no call.
        assertEquals(12, seen.size());

        manager.setUserId("ben");
        manager.stop();
        // After switching to another user and stopping, no record is current.
        assertNull(manager.getCurrentRecord());
        send(sensorManager, counter, 1200);
        send(sensorManager, counter, 1205);
        // 1200 is the new user's baseline, so 1205 gives 1205 − 1200 = 5.
        assertEquals(5, manager.getCurrentRecord().totalSteps);

        // The first user's 110 reaches the database on another thread, so the helper polls for it.
        assertEquals(110, PedometerServiceTest.awaitDatabaseSteps("ann", 110));
        manager.setUserId("ann");
        manager.stop();
        // Switching back and stopping makes the first user's saved 110 current again, not the
        // other user's 5.
        assertEquals(110, manager.getCurrentRecord().totalSteps);
    }

    private static void send(SensorManager sensorManager, Sensor sensor, float value) throws InterruptedException {
        Thread.sleep(2); // a reading stamped like the last is not newer and is dropped
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{value}).build());
    }
}
