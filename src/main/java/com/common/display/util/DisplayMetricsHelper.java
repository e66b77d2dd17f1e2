package com.common.display.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * Display figures for com.common.display.util.ScreenSize.
 */
public class DisplayMetricsHelper {

    /**
     * The metrics of the whole display (system bars included) when a window manager is at hand,
     * else the resources' metrics.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }

    /**
     * The panel density the system was built with (ro.sf.lcd_density), or -1 when it can't be read.
     */
    public static int getSystemDpi() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method getInt = c.getMethod("getInt", String.class, int.class);
            return (Integer) getInt.invoke(null, "ro.sf.lcd_density", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The diagonal in inches of a panel of widthPix x heightPix pixels at xdpi x ydpi.
     */
    public static double computeLcdSize(int widthPix, int heightPix, float xdpi, float ydpi) {
        double widthInch = widthPix / (double) xdpi;
        double heightInch = heightPix / (double) ydpi;
        return Math.sqrt(widthInch * widthInch + heightInch * heightInch);
    }
}
