/*
 * Serialises reads and writes of the step_info table through one process-wide instance and one
 * lock. Each public method takes dbLock, opens the database from the shared StepDatabaseHelper,
 * runs its query, then passes cursor and database to closeQuietly and releases the lock in
 * finally. A record is keyed by its ts_index together with its union id, where an empty id is
 * matched as a NULL column. Failures are printed and swallowed, so callers see them only as -1,
 * null or 0 returns.
 */
package com.alvivel.pedometer.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alvivel.pedometer.data.StepRecord;
import com.tools.utils.FileUtils;
import com.tools.utils.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class StepInfoDao {

    /**
     * Reentrant so trimOldRecords can call count() while already holding it; it orders only
     * callers that go through this instance.
     */
    private ReentrantLock dbLock = new ReentrantLock();
    private StepDatabaseHelper dbHelper;

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance() call, thread-safely, so
     * AppContext.getContext() must already return a usable context by then.
     */
    private static class InstanceHolder {
        public static StepInfoDao INSTANCE = new StepInfoDao();
    }

    public static StepInfoDao getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private StepInfoDao() {

        dbHelper = new StepDatabaseHelper(AppContext.getContext());

    }

    /**
     * Same key rules and return value as upsert.
     */
    public long save(StepRecord info) {
        return upsert(info);
    }

    /**
     * Returns the number of rows removed, or -1 when nothing matched the key or an exception was
     * caught.
     */
    public long deleteByIndex(String quid,long index) {

        long row = -1;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            dbLock.lock();
            db = dbHelper.getReadableDatabase();
            String selection;
            String[] selectionArgs;
            // An empty or null quid selects rows whose union id column is NULL, since '= ?' never
            // matches a NULL.
            if (TextUtils.isEmpty(quid)){
                selection = StepDatabaseHelper.StepColumns.TS_INDEX + " = ? and "+StepDatabaseHelper.StepColumns.QSC_UNIONID+" is null ";
                selectionArgs = new String[]{""+index};
            }else {
                selection = StepDatabaseHelper.StepColumns.TS_INDEX + " = ? and "+StepDatabaseHelper.StepColumns.QSC_UNIONID+" = ? ";
                selectionArgs = new String[]{""+index, quid};
            }
            cursor = db.query(dbHelper.getTableName()
                    , null, selection, selectionArgs, null, null, null);
            // The delete runs only when the preceding query found a match, which is what lets -1
            // stand for no such record.
            if (cursor != null && cursor.getCount() > 0) {
                row = db.delete(dbHelper.getTableName()
                        , selection
                        , selectionArgs);

            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            FileUtils.closeQuietly(cursor);
            FileUtils.closeQuietly(db);
            dbLock.unlock();
        }
        return row;

    }

    /**
     * 以索引 为标识
     */
    public long upsert(StepRecord info) {
        // The key is ts_index together with the union id, not the index alone; -1 is returned for
        // a null record or any error.
        long row = -1;
        if (info != null){
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try{
                dbLock.lock();
                db = dbHelper.getReadableDatabase();
                 // 判断是否是insert
                String selection;
                String[] selectionArgs;
                if (TextUtils.isEmpty(info.unionId)){
                    selection = StepDatabaseHelper.StepColumns.TS_INDEX + " = ? and "+StepDatabaseHelper.StepColumns.QSC_UNIONID+" is null ";
                    selectionArgs = new String[]{""+info.tsIndex};
                }else {
                    selection = StepDatabaseHelper.StepColumns.TS_INDEX + " = ? and "+StepDatabaseHelper.StepColumns.QSC_UNIONID+" = ? ";
                    selectionArgs = new String[]{""+info.tsIndex,info.unionId};
                }
                cursor = db.query(dbHelper.getTableName()
                        , null, selection, selectionArgs, null, null, null);

                // The long means different things per branch: after an update it is the affected
                // row count, for example 1, and after an insert it is the new row's _id, or -1 if
                // SQLiteDatabase.insert failed.
                if (cursor != null && cursor.getCount() > 0) {
                    // 已经有 update
                    row = db.update(dbHelper.getTableName()
                            , StepRecord.toContentValues(info)
                            , selection
                            , selectionArgs);
                }else{
                    // 没有 insert
                    try {
                        row = db.insert(dbHelper.getTableName(), null,
                                StepRecord.toContentValues(info));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }finally {
                FileUtils.closeQuietly(cursor);
                FileUtils.closeQuietly(db);
                dbLock.unlock();
            }
        }
        return row;


    }

    /**
     * Returns the first row for the given key as a StepRecord, or null when none exists or the
     * read fails.
     */
    public StepRecord findByIndex(String quid, long index) {

        StepRecord info = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            dbLock.lock();
            db = dbHelper.getReadableDatabase();
            String selection;
            String[] selectionArgs;
            if (TextUtils.isEmpty(quid)){
                selection = StepDatabaseHelper.StepColumns.TS_INDEX + " = ? and "+StepDatabaseHelper.StepColumns.QSC_UNIONID+" is null ";
                selectionArgs = new String[]{""+index};
            }else {
                selection = StepDatabaseHelper.StepColumns.TS_INDEX + " = ? and "+StepDatabaseHelper.StepColumns.QSC_UNIONID+" = ? ";
                selectionArgs = new String[]{""+index, quid};
            }
            cursor = db.query(dbHelper.getTableName()
                    , null, selection, selectionArgs, null, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                info = StepRecord.fromCursor(cursor);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            FileUtils.closeQuietly(cursor);
            FileUtils.closeQuietly(db);
            dbLock.unlock();
        }
        return info;
    }

    /**
     * Both bounds are inclusive on ts_index; for example start 100 and end 200 returns rows at 100
     * through 200 for that union id.
     */
    public List<StepRecord> queryRange(String quid, long start, long end) {
        List<StepRecord> list = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        // A start of zero or below, or a start not below end, skips the query and returns null
        // without taking the lock.
        if (start>0&&start<end){
            try{
                dbLock.lock();
                db = dbHelper.getReadableDatabase();
                String[] selectionArgs ;
                String selectSql;
                if (TextUtils.isEmpty(quid)){
                    selectionArgs = new String[]{""+start,""+end};
                selectSql = "select * from "
                        +dbHelper.getTableName()+" where "
                        +StepDatabaseHelper.StepColumns.QSC_UNIONID+" is null and "
                        +StepDatabaseHelper.StepColumns.TS_INDEX+">=? and "
                        +StepDatabaseHelper.StepColumns.TS_INDEX+ "<=?";

                }else {
                    // Argument order matches the placeholders in the SQL below: union id first,
                    // then start and end.
                    selectionArgs = new String[]{quid,""+start,""+end};

                    selectSql = "select * from "
                            +dbHelper.getTableName()+" where "
                            +StepDatabaseHelper.StepColumns.QSC_UNIONID+" = ? and "
                            +StepDatabaseHelper.StepColumns.TS_INDEX+">=? and "
                            +StepDatabaseHelper.StepColumns.TS_INDEX+ "<=?";
                }


                cursor = db.rawQuery(selectSql
                        , selectionArgs);
                StepRecord info;
                // The result is null, not an empty list, when no row matches; rows that fromCursor
                // turns into null are skipped.
                if (cursor != null && cursor.getCount() > 0) {
                    list = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        info = StepRecord.fromCursor(cursor);
                        if (info != null){
                            list.add(info);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                FileUtils.closeQuietly(cursor);
                FileUtils.closeQuietly(db);
                dbLock.unlock();
            }
        }

        return list;
    }



    /**
     * When the table holds more than threshold rows, deletes the rows with the lowest ts_index so
     * that about keepCount remain; rows of every union id compete for the same cut.
     */
    public void trimOldRecords(long threshold, long keepCount) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            dbLock.lock();
            // Called before this method opens the database, because count() hands its own database
            // handle to closeQuietly in its finally; the lock is already held here and reentry is
            // allowed.
            long count = count();
            if (count<=threshold){
                return;
            }
            db = dbHelper.getReadableDatabase();

            // Example: threshold 1000, keepCount 800 and 1050 rows give deleteCount 250; with
            // keepCount at or above the row count the result is zero or negative and nothing is
            // deleted.
            long deleteCount = count - keepCount;

            if (deleteCount <= 0) {
                return;
            }
            // 构造SQL语句
            String count_sql = "SELECT "+StepDatabaseHelper.StepColumns.TS_INDEX+" FROM "+dbHelper.getTableName()+" ORDER BY "+StepDatabaseHelper.StepColumns.TS_INDEX+" ASC LIMIT "+deleteCount;
            // The subquery returns ts_index values, not _id values, so every row sharing one of
            // those indexes is deleted, which can remove more than deleteCount rows when several
            // union ids use the same index.
            String sql = "DELETE FROM "+dbHelper.getTableName()+" WHERE "+StepDatabaseHelper.StepColumns.TS_INDEX+" IN ("+count_sql+")";
            db.execSQL(sql);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            FileUtils.closeQuietly(cursor);
            FileUtils.closeQuietly(db);
            dbLock.unlock();
        }
    }

    /**
     * Counts by loading every row through select * and reading the cursor size; returns 0 on any
     * error, including a null cursor.
     */
    public long count() {
        long size = 0;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            dbLock.lock();
            db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery("select * from "+dbHelper.getTableName(), null);
            size = cursor.getCount();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            FileUtils.closeQuietly(cursor);
            FileUtils.closeQuietly(db);
            dbLock.unlock();
        }
        return size;
    }

    /**
     * Returns every row regardless of union id, in whatever order SQLite yields, or null when the
     * table is empty or the read fails.
     */
    public List<StepRecord> queryAll() {
        List<StepRecord> list = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            dbLock.lock();
            db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery("select * from "+dbHelper.getTableName(), null);
            StepRecord info;
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    info = StepRecord.fromCursor(cursor);
                    if (info != null){
                        list.add(info);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            FileUtils.closeQuietly(cursor);
            FileUtils.closeQuietly(db);
            dbLock.unlock();
        }
        return list;
    }
}
