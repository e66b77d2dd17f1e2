package android.webkit.safe;

import android.util.Log;

/**
 * Stands in for the SafeWebView library's LogUtils (android.webkit.safe, not served by Maven
 * Central): its debug switch and log line.
 */
public class LogUtils {
    private static boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }
}
