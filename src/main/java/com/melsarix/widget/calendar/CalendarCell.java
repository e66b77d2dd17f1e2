package com.melsarix.widget.calendar;

/**
 * One cell of a CalendarBoard: a day, or a week-day label.
 */
public class CalendarCell {

    /** A day of the board's range. */
    public static final int TYPE_DAY = 0;
    /** Today. */
    public static final int TYPE_TODAY = 1;
    /** A week-day label or an empty place; it takes no taps. */
    public static final int TYPE_LABEL = 2;

    private final int type;
    private final long timeInMillis;
    private final String text;

    public CalendarCell(int type, long timeInMillis, String text) {
        this.type = type;
        this.timeInMillis = timeInMillis;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public String getText() {
        return text;
    }

    /**
     * Whether the cell is drawn marked (a filled circle behind its text).
     */
    public boolean isMarked() {
        return false;
    }
}
