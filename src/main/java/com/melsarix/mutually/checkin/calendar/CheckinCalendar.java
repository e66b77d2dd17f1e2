package com.melsarix.mutually.checkin.calendar;

import android.content.Context;

import com.melsarix.mutually.checkin.bean.CheckinRecordBean;
import com.melsarix.widget.calendar.CalendarBoard;
import com.melsarix.widget.calendar.CalendarCell;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The check-in home's calendar: the week of the given date, its checked-in days marked.
 */
public class CheckinCalendar extends CalendarBoard {

    public void init(Context context) {
        setContext(context);
    }

    /**
     * Shows the week (Sunday to Saturday) of the date; month is 0-based.
     */
    public void setDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        calendar.add(Calendar.DAY_OF_MONTH, 1 - calendar.get(Calendar.DAY_OF_WEEK));
        buildCells(calendar, 7);
    }

    /**
     * Marks each day that has a record (by the record's date, "yyyy-MM-dd"); other days lose theirs.
     */
    public void setRecords(List<CheckinRecordBean> records) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (CalendarCell cell : cells) {
            if (cell instanceof CheckinDayCell) {
                CheckinDayCell dayCell = (CheckinDayCell) cell;
                String date = format.format(cell.getTimeInMillis());
                dayCell.record = null;
                for (int i = 0; records != null && i < records.size(); i++) {
                    if (date.equals(records.get(i).date)) {
                        dayCell.record = records.get(i);
                    }
                }
            }
        }
    }

    @Override
    protected CalendarCell createDayCell(int type, long timeInMillis, String text) {
        return new CheckinDayCell(type, timeInMillis, text);
    }
}
