package com.melsarix.mutually.checkin.calendar;

import com.melsarix.mutually.checkin.bean.CheckinRecordBean;
import com.melsarix.widget.calendar.CalendarCell;

/**
 * A day of a check-in calendar with the user's check-in of that day, if any.
 */
public class CheckinDayCell extends CalendarCell {

    public CheckinRecordBean record;

    public CheckinDayCell(int type, long timeInMillis, String text) {
        super(type, timeInMillis, text);
    }

    @Override
    public boolean isMarked() {
        return record != null;
    }
}
