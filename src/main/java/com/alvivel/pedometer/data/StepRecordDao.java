/*
 * Contract for per-user daily step records: init first, then event-driven updates, saving or
 * committing the current record, switching user, and lookup, removal or range listing by day
 * index.
 */
package com.alvivel.pedometer.data;

import com.alvivel.pedometer.bean.StepEvent;

import java.util.List;

public interface StepRecordDao {

    void init();

    StepRecord findRecordByEvent(String unionId, StepEvent event);

    void saveRecord(StepRecord record);

    void setCurrentRecord(StepRecord record);

    void commitRecord();

    void switchRecord(String unionId);

    StepRecord findRecord(String unionId, long tsIndex);

    void removeRecord(String unionId, long tsIndex);

    List<StepRecord> listRecords(String unionId, long startTsIndex, long endTsIndex);
}
