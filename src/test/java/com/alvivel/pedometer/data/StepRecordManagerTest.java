/*
 * Checks the record rules through the shared StepRecordManager and its StepInfoDao, with today
 * taken as the start of the current day. The apply helper feeds one event at a time, so each call
 * returns the running total. Saved rows are read by polling, up to 100 tries 20 ms apart, because
 * they show up only after a while. The trimming case writes its rows straight through the DAO.
 */
package com.alvivel.pedometer.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.hardware.Sensor;

import com.alvivel.pedometer.bean.StepEvent;
import com.alvivel.pedometer.data.db.StepInfoDao;
import com.tools.utils.AppContext;
import com.tools.utils.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The record rules: one record per user and day; counter readings add only their increase. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepRecordManagerTest {

    private static final long HOUR = 60 * 60 * 1000L;
    /**
     * One manager serves all tests; setUp calls init again before each one.
     */
    private final StepRecordManager records = StepRecordManager.getInstance();
    /**
     * JUnit builds a new instance for each test, so today is taken again for each test.
     */
    private final long today = TimeUtils.getDayStart(System.currentTimeMillis());

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, app);
        records.init();
    }

    /** Applies one sensor event as the service does and keeps the result as the current record. */
    private StepRecord apply(String user, int type, long timestamp, long steps) {
        StepEvent event = new StepEvent();
        event.type = type;
        event.timestamp = timestamp;
        event.steps = steps;
        StepRecord record = records.findRecordByEvent(user, event);
        records.saveRecord(record);
        return record;
    }

    @Test
    public void aNewDayStartsANewRecordAndEachDayIsListed() throws Exception {
        long yesterday = today - 24 * HOUR;
        apply("day-walker", Sensor.TYPE_STEP_COUNTER, yesterday + 20 * HOUR, 1000);
        // 1000 was yesterday's baseline, so 1200 counts 200.
        assertEquals(200, apply("day-walker", Sensor.TYPE_STEP_COUNTER, yesterday + 21 * HOUR, 1200).totalSteps);
        // the first reading of the new day is its baseline; yesterday's steps don't carry over
        assertEquals(0, apply("day-walker", Sensor.TYPE_STEP_COUNTER, today + HOUR, 1300).totalSteps);
        // 1350 − 1300 = 50 for today.
        assertEquals(50, apply("day-walker", Sensor.TYPE_STEP_COUNTER, today + 2 * HOUR, 1350).totalSteps);
        records.commitRecord();

        List<StepRecord> days = null;
        // Polls until both days are listed and today's row shows 50.
        for (int i = 0; i < 100 && (days == null || days.size() < 2 || days.get(1).totalSteps != 50); i++) {
            Thread.sleep(20);
            days = records.listRecords("day-walker", yesterday, today);
        }
        assertEquals(2, days.size());
        // Days are listed oldest first, each keyed by its day start.
        assertEquals(yesterday, days.get(0).tsIndex);
        assertEquals(200, days.get(0).totalSteps);
        assertEquals(today, days.get(1).tsIndex);
        assertEquals(50, days.get(1).totalSteps);
    }

    @Test
    public void eachUserHasTheirOwnRecord() throws Exception {
        apply("amy", Sensor.TYPE_ACCELEROMETER, today + HOUR, 10);
        // Accelerometer events add their step count directly, with no baseline: 10 + 2 = 12.
        assertEquals(12, apply("amy", Sensor.TYPE_ACCELEROMETER, today + 2 * HOUR, 2).totalSteps);
        // Another user's steps go into their own record and do not add to amy's 12.
        assertEquals(5, apply("bob", Sensor.TYPE_ACCELEROMETER, today + 3 * HOUR, 5).totalSteps);

        StepRecord amy = null;
        for (int i = 0; i < 100 && amy == null; i++) {
            Thread.sleep(20);
            amy = records.findRecord("amy", today);
        }
        assertEquals(12, amy.totalSteps);
        // every accelerometer step lands in its own total
        assertEquals(12, amy.totalAccelerometerSteps);
        // A user with no events has no record for today.
        assertNull(records.findRecord("cid", today));
    }

    @Test
    public void trimmingDropsTheOldestDayAndKeepsTheNewest() {
        StepInfoDao dao = StepInfoDao.getInstance();
        // A thousand days on either side of today, so these rows are the oldest and newest of this
        // user's rows.
        long oldest = today - 1000 * 24 * HOUR;
        long newest = today + 1000 * 24 * HOUR;
        for (long day : new long[]{oldest, newest}) {
            StepRecord record = new StepRecord();
            record.unionId = "trimmer";
            record.tsIndex = day;
            record.totalSteps = 100;
            dao.upsert(record);
        }
        // one row over the limit: the oldest day goes
        dao.trimOldRecords(0, dao.count() - 1);
        assertNull(dao.findByIndex("trimmer", oldest));
        assertNotNull(dao.findByIndex("trimmer", newest));
    }

    @Test
    public void aLowerCounterReadingRebasesWithoutAddingSteps() {
        apply("rebooted", Sensor.TYPE_STEP_COUNTER, today + HOUR, 5000);
        // 5100 − 5000 = 100 so far.
        apply("rebooted", Sensor.TYPE_STEP_COUNTER, today + 2 * HOUR, 5100);
        // the phone restarted: its counter begins again near 0
        assertEquals(100, apply("rebooted", Sensor.TYPE_STEP_COUNTER, today + 3 * HOUR, 30).totalSteps);
        // 30 became the new baseline, so 80 adds 80 − 30 = 50 to the 100.
        assertEquals(150, apply("rebooted", Sensor.TYPE_STEP_COUNTER, today + 4 * HOUR, 80).totalSteps);
    }
}
