/*
 * Converts numbers to and from strings. Empty or malformed text is turned into 0 after being
 * reported through LogUtils2.assertTrue.
 */
package com.tools.utils;

import android.text.TextUtils;

public class NumberUtils {

    /**
     * A null argument throws NullPointerException when unboxed.
     */
    public static String longToString(Long num) {
        return "" + num.longValue();
    }

    /**
     * A parse failure is reported twice, once with the exception text and again at the final
     * assert, before returning 0. Empty input reaches only the final assert.
     */
    public static long parseLong(String num) {
        long n = 0;
        if (!TextUtils.isEmpty(num)) {
            try {
                return Long.parseLong(num);
            } catch (NumberFormatException e) {
                LogUtils2.assertTrue(false, e.toString());
                e.printStackTrace();
            }
        }
        LogUtils2.assertTrue(false);
        return n;
    }

    public static String intToString(int num) {
        return "" + num;
    }

    public static int parseInt(String text) {
        return parseIntWithRadix(text, 10);
    }

    /**
     * Malformed text such as "12a" in radix 10 is rethrown when LogUtils2.isDebug() is true and
     * otherwise yields 0. Empty text yields 0 without any report.
     */
    public static int parseIntWithRadix(String text, int radix) {
        int n = 0;
        if (!TextUtils.isEmpty(text)) {
            try {
                n = Integer.parseInt(text, radix);
            } catch (NumberFormatException e) {
                LogUtils2.assertTrue(false, e.toString());
                e.printStackTrace();
                if (LogUtils2.isDebug()) {
                    throw e;
                }
            }
        }
        return n;
    }
}
