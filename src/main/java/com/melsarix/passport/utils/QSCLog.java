/*
 * Logging facade whose only output comes from e(Throwable), which prints a non-null throwable's
 * stack trace to standard error; the message overloads accept a string and emit nothing.
 */
package com.melsarix.passport.utils;

public class QSCLog {
    private static final boolean DEBUG = false;

    private static StackTraceElement getInvoker() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        return trace[4];
    }

    public static void e(Throwable tr) {
        if (tr == null) {
            return;
        }
        tr.printStackTrace();
    }

    public static void d(String msg) {

    }

    public static void e(String msg) {

    }

    public static void i(String msg) {

    }

    public static void v(String msg) {

    }

    public static void w(String msg) {

    }

}
