/*
 * Helpers that write an object's mDrawable field by reflection and hit-test touch events in screen
 * coordinates. findTouchedView walks the container's touchables in getTouchables order and returns
 * the first whose rectangle, built by isTouchInView from getLocationOnScreen and the measured
 * size, contains the event's raw point.
 */
package com.tools.utils;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.tools.utils.reflect.ClassUtil;

import java.lang.reflect.Field;
import java.util.List;

public class ViewUtils {

	/**
	 * 反射方式设置特定的drawable属性
	 * @param drawable  含mDrawable字段的对象
	 * @param d         要设置成的drawable
	 */
	public static boolean setDrawableField(Object drawable, Drawable d) {
	    if (drawable == null)
	        return false;
	    Field f = ClassUtil.getField(drawable, "mDrawable");
	    if (f == null)
	        return false;
	    f.setAccessible(true);

	    try {
	        f.set(drawable, d);
	    } catch (SecurityException | IllegalArgumentException
	            | IllegalAccessException e) {
	        if (LogUtils2.isDebug()) {
	            e.printStackTrace();
	        }
	    }
	    // true means only that the field was found; a failed set is caught and still returns true.
	    return true;
	}
	
	
	/**
	 * 检查给定的触屏事件是否处于指定的view区域之内
	 */
	public static boolean isTouchInView(View view, MotionEvent event) {
		int x = (int)event.getRawX();
		int y = (int)event.getRawY();
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int left = location[0];
		int top = location[1];
		int right = left + view.getMeasuredWidth();
		int bottom = top + view.getMeasuredHeight();
		// Both edges are inclusive, and the measured size is used rather than the laid-out size.
		if (y >= top && y <= bottom && x >= left && x <= right) {
			return true;
		}
		return false;
	}

	public static View findTouchedView(View container, MotionEvent event) {
		List<View> views = container.getTouchables();
		for (View v : views) {
			if (isTouchInView(v, event)) {
				return v;
			}
		}
		return null;
	}
}
