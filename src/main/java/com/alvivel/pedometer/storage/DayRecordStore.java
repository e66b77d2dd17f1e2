/*
 * Saves one StepRecord of step totals and counter readings to its own SharedPreferences file and
 * loads it back. save writes every field plus the write time in one editor, or clears the file
 * when given null; load reads the same keys and returns null when no record index is stored. The
 * key constants are the only link between the two, so a field added to one method needs the same
 * key in the other.
 */
package com.alvivel.pedometer.storage;

import android.content.SharedPreferences;

import com.alvivel.pedometer.PedometerConfig;
import com.alvivel.pedometer.data.StepRecord;
import com.alvivel.pedometer.util.SharePrefs;
import com.tools.utils.AppContext;

/**
 * 单日最新进度持久化，用于保存最新累计步数等信息
 *
 */

public class DayRecordStore {

    private final static String
        KEY_TS_MODIFY = "key_ts_modify",    //數據最後修改時間
            KEY_TS_ID = "key_ts_id",            //數據時間
            KEY_QSC_UNIONID = "key_qsc_unionid",//數據對應的用戶id
            KEY_SESSION = "key_session",        //數據對應的計步階段

            KEY_TOTAL_STEPS = "key_total_steps",            //总步数
            KEY_GIFT_STEPS = "key_gift_steps",              //贈送步数
            KEY_TRADE_STEPS = "key_trade_steps",
            KEY_ACC_STEPS = "key_acc_steps",
            KEY_COUNTER_STEPS = "key_counter_steps",        //當前的累計步數（系统）
            KEY_LAST_TS = "key_last_ts",                    //上次数据收集时间
            KEY_LAST_COUNT = "key_last_count";              //上次的累計步數（系统）

    /**
     * The file name includes PedometerConfig.dataVersion, so changing that value makes load
     * start from an empty file, and records saved under the old version are no longer read.
     */
    private final static String FILE_NAME = "file_pedometer_day_record_v" + PedometerConfig.dataVersion;

    private final SharedPreferences prefs;

    public DayRecordStore() {
        // The preferences handle is fetched once here, so AppContext must supply a context before
        // the store is built.
        this.prefs = SharePrefs.preferences(FILE_NAME, AppContext.getContext());
    }

    public void save(StepRecord record) {
        SharedPreferences.Editor editor;
        if (prefs == null) return;
        editor = prefs.edit();
        if (editor == null) return;
        if (record != null) {
            if (prefs == null) return;
            // The modify time is the moment of saving, not a value from the record.
            editor.putLong(KEY_TS_MODIFY, System.currentTimeMillis());
            editor.putLong(KEY_TS_ID, record.tsIndex);
            editor.putString(KEY_QSC_UNIONID, record.unionId);
            editor.putLong(KEY_SESSION, record.session);
            editor.putLong(KEY_TOTAL_STEPS, record.totalSteps);
            editor.putLong(KEY_GIFT_STEPS, record.giftSteps);
            editor.putLong(KEY_TRADE_STEPS, record.tradeSteps);
            editor.putLong(KEY_ACC_STEPS, record.totalAccelerometerSteps);
            editor.putLong(KEY_COUNTER_STEPS, record.totalCounterSteps);
            editor.putLong(KEY_LAST_TS, record.lastCounterTs);
            editor.putLong(KEY_LAST_COUNT, record.lastCounterCount);
            // apply updates the in-memory values at once and writes to disk later, so an immediate
            // load sees the new record.
            SharePrefs.applyEditor(editor);
        } else {
            // Clearing leaves no KEY_TS_ID, so the next load returns null.
            editor.clear();
            SharePrefs.applyEditor(editor);
        }
    }

    public StepRecord load() {
        StepRecord stepRecord = new StepRecord();
        if (prefs == null) return null;
        // -1 marks unset times, session and counter readings; step totals default to 0.
        stepRecord.tsLastModify = prefs.getLong(KEY_TS_MODIFY, -1);
        stepRecord.tsIndex = prefs.getLong(KEY_TS_ID, -1);
        stepRecord.unionId = prefs.getString(KEY_QSC_UNIONID, null);
        stepRecord.session = prefs.getLong(KEY_SESSION, -1);
        stepRecord.totalSteps = prefs.getLong(KEY_TOTAL_STEPS, 0);
        stepRecord.giftSteps = prefs.getLong(KEY_GIFT_STEPS, 0);
        stepRecord.tradeSteps = prefs.getLong(KEY_TRADE_STEPS, 0);
        stepRecord.totalAccelerometerSteps = prefs.getLong(KEY_ACC_STEPS, 0);
        stepRecord.totalCounterSteps = prefs.getLong(KEY_COUNTER_STEPS, 0);
        stepRecord.lastCounterTs = prefs.getLong(KEY_LAST_TS, -1);
        stepRecord.lastCounterCount = prefs.getLong(KEY_LAST_COUNT, -1);
        // tsIndex marks presence: a missing key reads as -1 and yields null, as does a record
        // saved with tsIndex -1.
        return stepRecord.tsIndex == -1 ? null : stepRecord;
    }
}
