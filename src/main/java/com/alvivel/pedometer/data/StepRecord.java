/*
 * Holds one user's step totals for one day, identified by tsIndex and unionId, and converts them
 * to and from three forms: Gson JSON through the SerializedName keys, a database row through
 * ContentValues and Cursor, and a log string. copy and clone make a field-by-field duplicate, and
 * because every field is a primitive or a String the duplicate shares no mutable state with the
 * source. The column names written in toContentValues are read back in fromCursor, so a rename
 * must be made in both places.
 */
package com.alvivel.pedometer.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

public class StepRecord {

    public static final long EMPTY_VALUE = 0;

    /**
     * Day-start timestamp that, together with unionId, identifies the record; StepRecordManager
     * compares it with TimeUtils.getDayStart results.
     */
    @SerializedName("tsIndex")
    public long tsIndex;

    @SerializedName("qscUnionId")
    public String unionId;

    /**
     * Set to System.currentTimeMillis() when StepRecordManager creates a new record.
     */
    @SerializedName("session")
    public long session;

    //累计总步数
    @SerializedName("totalSteps")
    public long totalSteps;

    //奖励步数
    @SerializedName("giftSteps")
    public long giftSteps;

    //交易步数
    @SerializedName("tradeSteps")
    public long tradeSteps;

    //累计计步器计步数
    @SerializedName("totalAccelerometerSteps")
    public long totalAccelerometerSteps;

    //本地累计计步器计步数
    @SerializedName("totlCounterSteps")
    public long totalCounterSteps;

    //最后一次计步器时间戳
    @SerializedName("lastCounterTs")
    public long lastCounterTs;

    //最后一次计步器计步数
    @SerializedName("lastCounterCount")
    public long lastCounterCount;

    //修改时间戳
    public long tsLastModify;

    /**
     * Used by StepRecordManager.findRecord so that callers change a duplicate and never
     * currentRecord itself.
     */
    protected StepRecord copy(){

        StepRecord record = new StepRecord();

        record.tsIndex = this.tsIndex;
        record.unionId = this.unionId;
        record.session = this.session;

        record.totalSteps = this.totalSteps;
        record.giftSteps = this.giftSteps;
        record.tradeSteps = this.tradeSteps;

        record.totalAccelerometerSteps = this.totalAccelerometerSteps;
        record.totalCounterSteps = this.totalCounterSteps;

        record.lastCounterTs = this.lastCounterTs;
        record.lastCounterCount = this.lastCounterCount;

        record.tsLastModify = this.tsLastModify;

        return record;
    }

    /**
     * Returns null for a null record or if any put fails. tsLastModify is not written, so it never
     * reaches the row.
     */
    public static ContentValues toContentValues(StepRecord record){

        ContentValues values = null;
        if(record != null) {
            try {
                values = new ContentValues();

                values.put("ts_index", record.tsIndex);
                values.put("qsc_unionid", record.unionId);
                values.put("session", record.session);

                values.put("total_steps", record.totalSteps);
                values.put("gift_steps", record.giftSteps);
                values.put("trade_steps", record.tradeSteps);

                values.put("total_accelerometer_steps", record.totalAccelerometerSteps);
                values.put("total_counter_steps", record.totalCounterSteps);

                values.put("last_counter_ts", record.lastCounterTs);
                values.put("last_counter_count", record.lastCounterCount);
            } catch (Throwable t) {
                t.printStackTrace();
                values = null;
            }
        }
        return values;
    }

    /**
     * Reads the row the cursor is positioned on. Any exception during reading yields null rather
     * than a partly filled record. tsLastModify is not read back and stays 0.
     */
    public static StepRecord fromCursor(Cursor cursor){

        StepRecord record = null;
        if(cursor != null) {

            try {
                record = new StepRecord();

                record.tsIndex = cursor.getLong(cursor.getColumnIndex("ts_index"));
                record.unionId = cursor.getString(cursor.getColumnIndex("qsc_unionid"));
                record.session = cursor.getLong(cursor.getColumnIndex("session"));

                record.totalSteps = cursor.getLong(cursor.getColumnIndex("total_steps"));
                record.giftSteps = cursor.getLong(cursor.getColumnIndex("gift_steps"));
                record.tradeSteps = cursor.getLong(cursor.getColumnIndex("trade_steps"));

                record.totalAccelerometerSteps = cursor.getLong(cursor.getColumnIndex("total_accelerometer_steps"));
                record.totalCounterSteps = cursor.getLong(cursor.getColumnIndex("total_counter_steps"));

                record.lastCounterTs = cursor.getLong(cursor.getColumnIndex("last_counter_ts"));
                record.lastCounterCount = cursor.getLong(cursor.getColumnIndex("last_counter_count"));
            } catch (Throwable t) {
                t.printStackTrace();
                record = null;
            }
        }

        return record;
    }

    @Override
    public String toString() {

        // Labels follow the JSON keys, including totlCounterSteps, so log lines match the
        // serialized form.
        String result = "tsIndex=";
        result += tsIndex;

        result += ";qscUnionId=";
        result += (unionId == null ? "null" : unionId);

        result += ";session=";
        result += session;

        result += ";totalSteps=";
        result += totalSteps;

        result += ";giftSteps=";
        result += giftSteps;

        result += ";tradeSteps=";
        result += tradeSteps;

        result += ";totalAccelerometerSteps=";
        result += totalAccelerometerSteps;

        result += ";totlCounterSteps=";
        result += totalCounterSteps;

        result += ";lastCounterTs=";
        result += lastCounterTs;

        result += ";lastCounterCount=";
        result += lastCounterCount;

        result += ";tsLastModify=";
        result += tsLastModify;

        return result.toString();
    }

    /**
     * Delegates to copy instead of super.clone, so the class needs no Cloneable and this never
     * throws CloneNotSupportedException.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {

        return copy();
    }
}
