/*
 * Defines the SQLite storage for step records: one table in step.db whose columns are named by the
 * nested StepColumns constants and whose schema comes from createTableSql(). The Android
 * open-helper framework calls onCreate on first open and onUpgrade when the stored version differs
 * from DATABASE_VERSION, and both paths build the table from the same SQL.
 */
package com.alvivel.pedometer.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

import com.alvivel.pedometer.PedometerConfig;

public class StepDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Taken from PedometerConfig.dataVersion; any change to that value makes the framework call
     * onUpgrade, which drops and rebuilds the table, so raising it discards all stored steps.
     */
    public static final int DATABASE_VERSION = PedometerConfig.dataVersion;

    public static final String DATABASE_NAME = "step.db";

    public static final String TABLE_NAME = "step_info";
    /**
     * Initialised here, so the four-argument constructor, which does not assign it, still uses
     * step_info.
     */
    private String tableName = TABLE_NAME;

    public StepDatabaseHelper(@Nullable Context context) {
        this(context, DATABASE_NAME,null, DATABASE_VERSION);
        tableName = TABLE_NAME;
    }

    public StepDatabaseHelper(@Nullable Context context, @Nullable String name) {
        this(context, name,null, DATABASE_VERSION);
        tableName = TABLE_NAME;
    }

    public StepDatabaseHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public String getTableName(){
        return tableName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // If the CREATE fails, the table is dropped and created again from the same SQL; an error
        // from the drop or the second create is not caught here.
        try{
            db.execSQL(createTableSql());
        }catch (Throwable e){
            e.printStackTrace();
            db.execSQL("drop table " + tableName);
            db.execSQL(createTableSql());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No column migration is attempted: the old table and all its rows are dropped and an
        // empty one is created with the current schema.
        db.execSQL("drop table " + tableName);
        db.execSQL(createTableSql());

    }


    /**
     * _id is the autoincrement primary key; rows are otherwise looked up by ts_index plus
     * qsc_unionid, which the schema does not make unique, so uniqueness rests on callers using the
     * DAO's query-then-write steps.
     */
    private String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + tableName +"("
                    + "_id INTEGER PRIMARY KEY autoincrement, "
                    + StepColumns.TS_INDEX + " INTEGER, "
                    +StepColumns.QSC_UNIONID+ " TEXT, "
                    + StepColumns.SESSION + " INTEGER, "
                    + StepColumns.TOTAL_STEPS + " INTEGER, "
                    + StepColumns.GIFT_STEPS + " INTEGER, "
                    + StepColumns.TRADE_STEPS + " INTEGER, "
                    + StepColumns.TOTAL_ACCELEROMETER_STEPS + " INTEGER, "
                    + StepColumns.TOTAL_COUNTER_STEPS + " INTEGER, "
                    + StepColumns.LAST_COUNTER_TS + " INTEGER, "
                    + StepColumns.LAST_COUNTER_COUNT + " INTEGER"
                + " )";

    }


   public static class StepColumns {
        public static final String ID = "_id";
       public static final String TS_INDEX = "ts_index";
        public static final String QSC_UNIONID = "qsc_unionid";
        public static final String SESSION = "session";
        public static final String TOTAL_STEPS = "total_steps";
        public static final String GIFT_STEPS = "gift_steps";
        public static final String TRADE_STEPS = "trade_steps";
        public static final String TOTAL_ACCELEROMETER_STEPS = "total_accelerometer_steps";
        public static final String TOTAL_COUNTER_STEPS = "total_counter_steps";
        public static final String LAST_COUNTER_TS = "last_counter_ts";
        public static final String LAST_COUNTER_COUNT = "last_counter_count";
    }
}
