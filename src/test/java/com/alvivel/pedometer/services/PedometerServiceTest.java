/*
 * Runs the real PedometerService against simulated sensors and checks where its count ends up.
 * With a step counter present, the readings produce today's total, which must appear in the
 * foreground notification, the manager's current record, the DayRecordStore and the database. With
 * only an accelerometer, magnitudes taken from z alone make up the steps. PedometerManagerTest
 * also uses awaitDatabaseSteps.
 */
package com.alvivel.pedometer.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.alvivel.pedometer.PedometerManager;
import com.alvivel.pedometer.data.StepRecord;
import com.alvivel.pedometer.data.db.StepInfoDao;
import com.alvivel.pedometer.storage.DayRecordStore;
import com.tools.utils.AppContext;
import com.tools.utils.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

/** The real service counts the steps its sensor reports into today's record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PedometerServiceTest {

    private SensorManager sensorManager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, app);
        PedometerManager.getInstance().init(app);
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    }

    @Test
    public void stepCounterReadingsAddToTodaysRecordNotificationPrefsAndDatabase() throws Exception {
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensorManager).addSensor(counter);
        PedometerManager.getInstance().setUserId("walker-counter");
        // The service is created after the sensor and the user are set, so it counts into that
        // user's record.
        ServiceController<PedometerService> controller = Robolectric.buildService(PedometerService.class).create();

        send(counter, 5000f); // the day's first reading is only the baseline
        // the notification is refreshed at most every 500 ms (wall clock), later refreshes wait
        Thread.sleep(600);
        // Advances the main looper's clock by a second so that delayed notification work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        send(counter, 5120f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        // Expects 5120 − 5000 = 120 in the text.
        assertEquals("今日步数: 120步", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The totals are read after destroy, from memory, from the DayRecordStore and from the
        // database.
        controller.destroy();
        assertEquals(120, PedometerManager.getInstance().getCurrentRecord().totalSteps);
        assertEquals(120, new DayRecordStore().load().totalSteps);
        assertEquals(120, awaitDatabaseSteps("walker-counter", 120));
    }

    @Test
    public void accelerometerStepsAreCountedWhenThereIsNoStepCounter() throws Exception {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        PedometerManager.getInstance().setUserId("walker-accelerometer");
        Robolectric.buildService(PedometerService.class).create();

        // With x and y at 0 the magnitude equals z; 8 is the resting level the peaks rise from.
        send(accelerometer, 0f, 0f, 8f);
        for (int i = 0; i < 10; i++) {
            // one step: rising twice, then falling after the minimum step interval
            send(accelerometer, 0f, 0f, 10f);
            send(accelerometer, 0f, 0f, 13f);
            // 300 ms keeps the steps above the 250 ms minimum between them.
            Thread.sleep(300);
            send(accelerometer, 0f, 0f, 8f);
        }

        // Ten steps complete the detector's run of ten, so all ten are counted.
        assertEquals(10, PedometerManager.getInstance().getCurrentRecord().totalSteps);
    }

    /** Readings are taken apart in time: one stamped like the last is not newer and is dropped. */
    private void send(Sensor sensor, float... values) throws InterruptedException {
        Thread.sleep(2);
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
    }

    /** Database writes run on the pedometer's own thread. */
    public static long awaitDatabaseSteps(String user, long steps) throws InterruptedException {
        // Reads the row keyed by the start of today.
        long today = TimeUtils.getDayStart(System.currentTimeMillis());
        StepRecord record = null;
        // Up to 100 reads 20 ms apart, about two seconds in all, stopping once the total matches.
        for (int i = 0; i < 100 && (record == null || record.totalSteps != steps); i++) {
            Thread.sleep(20);
            record = StepInfoDao.getInstance().findByIndex(user, today);
        }
        // −1 means no row appeared; otherwise the last total read is returned, so a failed
        // assertion shows the value actually seen.
        return record == null ? -1 : record.totalSteps;
    }
}
