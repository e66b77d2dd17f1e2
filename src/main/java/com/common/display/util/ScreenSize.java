/*
 * Reads a context's display metrics through DisplayMetricsHelper and returns pixel width, pixel
 * height and density as doubles, plus a screen size computed from pixel counts and dpi. getLcdSize
 * chooses the dpi in two passes, first the system dpi and then densityDpi, before handing width,
 * height and the chosen dpi to computeLcdSize.
 */
package com.common.display.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

public class ScreenSize {
	
	/**
	 * Gates every log call in getLcdSize; it is never changed here.
	 */
	private static boolean debug = false;
	
	public static double getWidthPixels(Context context) {
		return DisplayMetricsHelper.getDisplayMetrics(context).widthPixels;
	}
	
	public static double getHeightPixels(Context context) {
		return DisplayMetricsHelper.getDisplayMetrics(context).heightPixels;
	}
	
	public static double getDensity(Context context) {
		return DisplayMetricsHelper.getDisplayMetrics(context).density;
	}

	public static double getLcdSize(Context context) {
		DisplayMetrics metrics = DisplayMetricsHelper.getDisplayMetrics(context);
		if (debug) {
			Log.d("LCDSizeTest", "=============== displayMetrics : " + metrics.toString());
			Log.d("LCDSizeTest", "=============== displayMetrics.densityDpi = " + metrics.densityDpi);
		}
		int widthPix = metrics.widthPixels;
		int heightPix = metrics.heightPixels;

		float xdpi = metrics.xdpi;
		float ydpi = metrics.ydpi;

		if(debug){
			Log.d("LCDSizeTest", "=============== widthPix = " + widthPix);
			Log.d("LCDSizeTest", "=============== heightPix = " + heightPix);
		}

		// Prefer the system dpi when it differs noticeably from the reported one
		int sdpi = DisplayMetricsHelper.getSystemDpi();
		// A system dpi of -1 becomes 0, so only a positive value reaches the comparison.
		sdpi = (sdpi == -1) ? 0 : sdpi;
		if (sdpi > 0) {
			// Example: xdpi 400 and system dpi 440 differ by 40, which is more than 20, so both
			// axes become 440.
			if (Math.abs((float) sdpi - xdpi) > 20) {
				xdpi = (float) sdpi;
				ydpi = (float) sdpi;
			}
		}
		// Fall back to densityDpi when the dpi still looks implausible
		if (Math.abs(xdpi - (float) metrics.densityDpi) > 50) {
			// This check compares only xdpi, and it runs after the system override, so it can undo
			// that override. Example: xdpi 440 with densityDpi 320 differs by 120, so both axes
			// become 320.
			xdpi = (float) metrics.densityDpi;
			ydpi = (float) metrics.densityDpi;
		}
		
		double lcd_size = DisplayMetricsHelper.computeLcdSize(widthPix, heightPix, xdpi, ydpi);
		if(debug){
			Log.d("LCDSizeTest", "=============== lcd_width = " + widthPix + "  lcd_height = " + heightPix);
			Log.d("LCDSizeTest", "=============== lcd_size = " + lcd_size);
		}
		return lcd_size;
	}
}
