package com.melsarix.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The model and painter of a QSCCalendarView: cells in rows of seven, the first row the week-day
 * labels, drawn into the view's canvas; a tap on a cell goes to the DayClickListener.
 */
public class CalendarBoard {

    /** The form of the times the check-in server sends. */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    public interface DayClickListener {
        void onDayClick(CalendarBoard board, int position);
    }

    protected final List<CalendarCell> cells = new ArrayList<>();
    protected Context context;
    private int spacing;
    private DayClickListener dayClickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cellWidth;
    private float rowHeight;

    /**
     * The height of a board of rows rows of cellHeight, spacing apart.
     */
    public static int measureHeight(int cellHeight, int spacing, int rows) {
        return cellHeight * rows + spacing * (rows - 1);
    }

    /**
     * The time of a server time string, or null when it has another form.
     */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            synchronized (DATE_TIME_FORMAT) {
                return DATE_TIME_FORMAT.parse(text);
            }
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setOnDayClickListener(DayClickListener listener) {
        this.dayClickListener = listener;
    }

    public int getRowCount() {
        return (cells.size() + 6) / 7;
    }

    public CalendarCell getCell(int position) {
        return position >= 0 && position < cells.size() ? cells.get(position) : null;
    }

    /** The time of the board's first day, or 0 without days. */
    public long getStartTime() {
        for (CalendarCell cell : cells) {
            if (cell.getType() != CalendarCell.TYPE_LABEL) {
                return cell.getTimeInMillis();
            }
        }
        return 0;
    }

    /** The time of the board's last day, or 0 without days. */
    public long getEndTime() {
        for (int i = cells.size() - 1; i >= 0; i--) {
            if (cells.get(i).getType() != CalendarCell.TYPE_LABEL) {
                return cells.get(i).getTimeInMillis();
            }
        }
        return 0;
    }

    /**
     * Fills the cells: the label row, then blank places up to the week day of the first day, then
     * days days from the first day (hour, minute and second cleared), then blank places to the end
     * of the last row.
     */
    protected void buildCells(Calendar first, int days) {
        cells.clear();
        for (String weekDay : WEEK_DAYS) {
            cells.add(new CalendarCell(CalendarCell.TYPE_LABEL, 0, weekDay));
        }
        Calendar day = (Calendar) first.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        for (int i = 1; i < day.get(Calendar.DAY_OF_WEEK); i++) {
            cells.add(new CalendarCell(CalendarCell.TYPE_LABEL, 0, ""));
        }
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < days; i++) {
            int type = isSameDay(day, today) ? CalendarCell.TYPE_TODAY : CalendarCell.TYPE_DAY;
            cells.add(createDayCell(type, day.getTimeInMillis(), String.valueOf(day.get(Calendar.DAY_OF_MONTH))));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        while (cells.size() % 7 != 0) {
            cells.add(new CalendarCell(CalendarCell.TYPE_LABEL, 0, ""));
        }
    }

    protected CalendarCell createDayCell(int type, long timeInMillis, String text) {
        return new CalendarCell(type, timeInMillis, text);
    }

    public void draw(Canvas canvas) {
        int rows = getRowCount();
        if (rows == 0) {
            return;
        }
        cellWidth = canvas.getWidth() / 7f;
        rowHeight = (canvas.getHeight() - spacing * (rows - 1)) / (float) rows;
        float textSize = context != null
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()) : 28;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < cells.size(); i++) {
            CalendarCell cell = cells.get(i);
            float cx = (i % 7 + 0.5f) * cellWidth;
            float cy = (i / 7) * (rowHeight + spacing) + rowHeight / 2;
            boolean marked = cell.isMarked();
            if (marked) {
                paint.setColor(Color.parseColor("#F25B4B"));
                canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight) * 0.4f, paint);
            } else if (cell.getType() == CalendarCell.TYPE_TODAY) {
                paint.setColor(Color.parseColor("#FDE1DE"));
                canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight) * 0.4f, paint);
            }
            paint.setColor(marked ? Color.WHITE
                    : cell.getType() == CalendarCell.TYPE_LABEL ? Color.parseColor("#999999") : Color.parseColor("#333333"));
            canvas.drawText(cell.getText(), cx, cy + textSize / 3, paint);
        }
    }

    /**
     * Hands a tap on a day to the listener; true when it was on a cell.
     */
    public boolean onSingleTap(MotionEvent event) {
        if (cellWidth <= 0 || rowHeight <= 0) {
            return false;
        }
        int column = (int) (event.getX() / cellWidth);
        int row = (int) (event.getY() / (rowHeight + spacing));
        int position = row * 7 + column;
        if (column > 6 || getCell(position) == null) {
            return false;
        }
        if (dayClickListener != null) {
            dayClickListener.onDayClick(this, position);
        }
        return true;
    }
}
