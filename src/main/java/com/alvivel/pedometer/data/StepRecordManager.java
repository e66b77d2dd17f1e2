/*
 * Keeps one user's current-day step record in three tiers: the in-memory currentRecord, a
 * DayRecordStore cache holding a single record, and the StepInfoDao database, which is only
 * written from tasks run on the PedometerExecutor. Sensor events enter through findRecordByEvent,
 * which looks up the record and returns an updated version. The caller then passes it to
 * saveRecord, which writes through to the cache with a throttled database write, or to
 * setCurrentRecord, which changes memory only. commitRecord, switchRecord and removeRecord move or
 * drop records across all tiers. init must run first because it creates the cache and the
 * executor.
 */
package com.alvivel.pedometer.data;

import android.hardware.Sensor;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alvivel.pedometer.PedometerConfig;
import com.alvivel.pedometer.bean.StepEvent;
import com.alvivel.pedometer.data.db.StepInfoDao;
import com.alvivel.pedometer.storage.DayRecordStore;
import com.alvivel.pedometer.sensor.AccelerometerStepDetector;
import com.alvivel.pedometer.executor.PedometerExecutor;
import com.tools.utils.TimeUtils;

import java.util.List;

public class StepRecordManager implements StepRecordDao {

	/**
	 * The instance is created on the first getInstance call, and JVM class initialization makes
	 * that happen once across threads.
	 */
	private static class ManagerHolder{

		public static StepRecordManager instance = new StepRecordManager();
	}

	public static StepRecordManager getInstance(){

		return ManagerHolder.instance;
	}

	private volatile long trimThreshold = 3000;
	private volatile long trimKeepCount = 1500;

	private volatile StepRecord currentRecord;

	private volatile DayRecordStore cache;

    /**
     * 600,000 ms, or ten minutes: how old the cached record must be before saveRecord writes a
     * same-day update to the database.
     */
    private static final long COMMIT_INTERVAL_MS = 60 * 1000 * 10L;

	private PedometerExecutor executor;

	private StepRecordManager(){

	}

	@Override
	public void init(){

		cache = new DayRecordStore();
		currentRecord = cache.load();
		executor = new PedometerExecutor();
		executor.execute(new Runnable() {
			@Override
			public void run() {

				StepInfoDao.getInstance().upsert(currentRecord);
				StepInfoDao.getInstance().trimOldRecords(trimThreshold, trimKeepCount);
			}
		});

	}

	@Override
	public StepRecord findRecordByEvent(String unionId, StepEvent event){

		if(event != null){

			// Day bucket: all events from one day map to the same tsIndex.
			final long tsIndex = TimeUtils.getDayStart(event.timestamp);

			// findRecord returns a copy of currentRecord, so the updates below reach the live
			// record only through saveRecord or setCurrentRecord.
			StepRecord record = findRecord(unionId, tsIndex);

			if(event.type == Sensor.TYPE_STEP_COUNTER) {

				return applyCounterEvent(unionId, tsIndex, record, event);
			}
			if(event.type == Sensor.TYPE_ACCELEROMETER){

				return applyAccelerometerEvent(unionId, tsIndex, record, event);
			}
		}

		// A null event, or any type other than these two, yields null and updates nothing.
		return null;
	}

	@Override
	public void saveRecord(final StepRecord record){

		if(record != null){

            // Read before cache.save below, so it still holds the record being replaced.
            final StepRecord previous = cache.load();
            if((previous != null) && (previous.tsIndex == record.tsIndex)
                    && (TextUtils.equals(record.unionId, previous.unionId))) {

                if ((System.currentTimeMillis() - previous.tsLastModify) > COMMIT_INTERVAL_MS) {

                    executor.execute(new Runnable() {
                        @Override
                        public void run() {

                            StepInfoDao.getInstance().upsert(record);
                        }
                    });
                }
            }
            else {

                executor.execute(new Runnable() {
                    @Override
                    public void run() {

                        StepInfoDao.getInstance().upsert(previous);
                        StepInfoDao.getInstance().upsert(record);
                    }
                });
            }

			currentRecord = record;
			cache.save(currentRecord);
		}
	}

	@Override
	public void setCurrentRecord(StepRecord record){

		currentRecord = record;
	}

	@Override
	public void commitRecord(){

		final StepRecord record = currentRecord;
		final StepRecord previous = cache.load();
		executor.execute(new Runnable() {
			@Override
			public void run() {

				StepInfoDao.getInstance().upsert(previous);
				StepInfoDao.getInstance().upsert(record);
			}
		});

        cache.save(currentRecord);
    }

	@Override
	public void switchRecord(final String unionId){

		final long tsIndex = TimeUtils.getDayStart(System.currentTimeMillis());
        final StepRecord previous = cache.load();
        final StepRecord record = findRecord(unionId, tsIndex);
		currentRecord = record;
		cache.save(currentRecord);

		executor.execute(new Runnable() {
			@Override
			public void run() {

				StepInfoDao.getInstance().upsert(previous);
				StepInfoDao.getInstance().upsert(record);
			}
		});

	}

	@Override
	public StepRecord findRecord(String unionId, long tsIndex){

		StepRecord record = null;

		final long tsDayStart = TimeUtils.getDayStart(tsIndex);

		if(currentRecord != null) {

			record = currentRecord.copy();
		}

		if((record == null) || (record.tsIndex != tsDayStart) || (!TextUtils.equals(record.unionId, unionId))) {

			record = cache.load();
			if((record == null) || (record.tsIndex != tsDayStart) || (!TextUtils.equals(record.unionId, unionId))) {

				record = StepInfoDao.getInstance().findByIndex(unionId, tsDayStart);

				if ((record == null) || (record.tsIndex != tsDayStart) || (!TextUtils.equals(record.unionId, unionId))) {

					record = null;
				}
			}
		}
		return record;
	}

	@Override
	public void removeRecord(final String unionId, long tsIndex) {

		final long tsDayStart = TimeUtils.getDayStart(tsIndex);

		if((currentRecord != null) && (currentRecord.tsIndex == tsDayStart)
				&& (TextUtils.equals(currentRecord.unionId, unionId))) {

			currentRecord = null;
		}

        StepRecord cacheRecord = cache.load();
		if((cacheRecord != null) && (cacheRecord.tsIndex == tsDayStart)
				&& (TextUtils.equals(cacheRecord.unionId, unionId))) {

			cache.save(null);
		}

		executor.execute(new Runnable() {
			@Override
			public void run() {

				StepInfoDao.getInstance().deleteByIndex(unionId, tsDayStart);
			}
		});
	}

	@Override
	public List<StepRecord> listRecords(String unionId, long startIndex, long endIndex){

		return StepInfoDao.getInstance().queryRange(unionId, startIndex, endIndex);
	}

	// The step counter reports a running count; only the increase since the last reading is added.
	private StepRecord applyCounterEvent(String unionId, long tsIndex, StepRecord record, @NonNull StepEvent event) {

		// A new record only stores the first reading as a baseline, so totalSteps starts at 0 even
		// if the counter already reads thousands.
		if(record == null){

			record = new StepRecord();
			record.tsIndex = tsIndex;
			record.unionId = unionId;
			record.session = System.currentTimeMillis();
			record.totalSteps = 0;
			record.giftSteps = 0;
			record.tradeSteps = 0;
			record.totalCounterSteps = 0;
			record.totalAccelerometerSteps = 0;

			record.lastCounterTs = event.timestamp;
			record.lastCounterCount = event.steps;
		}
		else{

			// A lastCounterTs of 0 means there is no baseline yet; the reading becomes the
			// baseline without adding any steps.
			if(record.lastCounterTs == 0){
				record.lastCounterTs = event.timestamp;
				record.lastCounterCount = event.steps;
			}
			else if(event.timestamp > record.lastCounterTs){
				// A reading at or below the baseline adds nothing and only resets the baseline;
				// for example, baseline 1250 and reading 30 give baseline 30.
				if(event.steps <= record.lastCounterCount){

					record.lastCounterTs = event.timestamp;
					record.lastCounterCount = event.steps;
				}
				else {
					// Adds the increase: baseline 1200 and reading 1250 add 50 to both totalSteps
					// and totalCounterSteps.
					record.totalSteps += (event.steps - record.lastCounterCount);
                    record.totalCounterSteps += (event.steps - record.lastCounterCount);

					record.lastCounterTs = event.timestamp;
					record.lastCounterCount = event.steps;
				}
			}

		}

		return record;
	}

	private StepRecord applyAccelerometerEvent(String unionId, long tsIndex, StepRecord record, @NonNull StepEvent event) {

		// Here event.steps counts new steps, so it seeds both totals directly.
		if(record == null){

			record = new StepRecord();
			record.tsIndex = tsIndex;
			record.unionId = unionId;
			record.session = System.currentTimeMillis();
			record.totalSteps = event.steps;
			record.giftSteps = 0;
			record.tradeSteps = 0;
			record.totalCounterSteps = 0;
			record.totalAccelerometerSteps = event.steps;

			record.lastCounterTs = event.timestamp;
			record.lastCounterCount = 0;
		}
		else{

				// Adds the increment directly: totalSteps 100 with event.steps 5 becomes 105. Only
				// lastCounterTs moves, and lastCounterCount keeps the step counter's baseline.
				record.totalSteps += event.steps;
                record.totalAccelerometerSteps += event.steps;

				record.lastCounterTs = event.timestamp;
			if(PedometerConfig.debugEnabled&&record!=null) {
				Log.e(AccelerometerStepDetector.class.getSimpleName(), "event.steps=" + event.steps + "cache.totalSteps=" + record.totalSteps);
			}

		}

		return record;
	}
}
