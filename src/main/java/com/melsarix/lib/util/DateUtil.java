/*
 * Reads a server date with parse, then writes it in the output pattern.
 */
package com.melsarix.lib.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's dates: a unix time in seconds or milliseconds, or "yyyy-MM-dd HH:mm:ss"
 * (or its date part). Anything else is shown as it came.
 */
public class DateUtil {

    public static String formatDate(String date) {
        return format(date, "yyyy-MM-dd");
    }

    public static String formatDateTime(String date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    private static String format(String date, String pattern) {
        Date parsed = parse(date);
        return parsed == null ? date : new SimpleDateFormat(pattern, Locale.CHINA).format(parsed);
    }

    private static Date parse(String date) {
        // Empty or null input gives null, so format returns it as it came.
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        // Up to 10 digits are read as seconds and multiplied by 1000, e.g. "123456789" becomes
        // 123456789000 ms; 11 to 13 digits are taken as milliseconds.
        if (date.matches("\\d{9,13}")) {
            long time = Long.parseLong(date);
            return new Date(date.length() > 10 ? time : time * 1000);
        }
        // Longest pattern first: parse accepts a matching prefix, so a shorter pattern tried first
        // would drop the time part.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(date);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
