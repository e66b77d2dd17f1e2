package com.tools.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Clock and local-day helpers. ONE_HOUR, ONE_DAY and TWO_DAYS are in seconds.
 */
public class TimeUtils {
    public static final long ONE_HOUR = 60 * 60;
    public static final long ONE_DAY = 24 * ONE_HOUR;
    public static final long TWO_DAYS = 2 * ONE_DAY;

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTimeSeconds() {
        return now() / 1000;
    }

    /** Local midnight of the day that holds the given time, in milliseconds. */
    public static long getDayStart(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Identifies today: the start of the local day. */
    public static long getDayTsId() {
        return getDayStart(now());
    }

    /** Whether the time since local midnight is in [startMillis, endMillis). */
    public static boolean isInRange(long startMillis, long endMillis) {
        long now = now();
        long sinceMidnight = now - getDayStart(now);
        return sinceMidnight >= startMillis && sinceMidnight < endMillis;
    }

    /** e.g. "2024-03-05". */
    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    public static int getHour(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.MINUTE);
    }
}
