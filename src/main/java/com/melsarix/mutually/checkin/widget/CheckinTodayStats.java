package com.melsarix.mutually.checkin.widget;

import com.melsarix.lib.widget.adapter.AdapterItem;

/**
 * The row of today's counts of check-ins that succeeded and failed.
 */
public class CheckinTodayStats extends AdapterItem {

    public int succeedCount;
    public int failedCount;

    public CheckinTodayStats(long id) {
        super(id, CheckinItemFactory.TYPE_TODAY_STATS);
    }
}
