package com.melsarix.mutually.checkin.calendar;

import java.util.Calendar;
import java.util.Date;

/**
 * One month page of the self check-in calendar, its checked-in days marked.
 */
public class CheckinMonthController extends CheckinCalendar {

    private int year;
    private int month;
    private boolean loaded;

    /**
     * Shows the month; month is 0-based.
     */
    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        buildCells(calendar, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /** The first day of the month. */
    public Date getDate() {
        return new Date(getStartTime());
    }

    /** Whether the month's check-ins have arrived. */
    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
