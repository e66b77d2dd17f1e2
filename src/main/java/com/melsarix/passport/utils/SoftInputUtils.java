/*
 * Shows and hides the soft keyboard for a given view through the system InputMethodManager. It
 * also releases view references the manager may keep after an Activity closes. The leak routine
 * reads named internal fields by reflection and nulls those that point at views created with the
 * given context.
 */
package com.melsarix.passport.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class SoftInputUtils {

    public static void showSoftInput(Context context, final View targetView) {
        if (context == null || targetView == null) {
            return;
        }
        targetView.setFocusable(true);
        targetView.setFocusableInTouchMode(true);
        // Focus is requested before showSoftInput because the manager shows the keyboard for the
        // view that holds input focus.
        targetView.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(targetView, 0);
    }

    public static void hideSoftInput(Context context, final View targetView) {
        if (context == null || targetView == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is keyed on the view's window token rather than on the view itself, so any view
        // in the same window works.
        imm.hideSoftInputFromWindow(targetView.getWindowToken(), 0);
    }

    /**
     * Activity如果引用了InputMethodManager，同样要通知InputMethodManager清除所有对View的引用
     */
    public static void fixInputMethodManagerLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = null;
        try {
            imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (Throwable e) {
            QSCLog.w(SoftInputUtils.class.getSimpleName() + "  fixInputMethodManagerLeak.e = " + e.getMessage());
        }
        if (imm == null) {
            return;
        }

        // Each name is tried on its own; if a name is absent, getDeclaredField throws, the error
        // is caught below, and the loop moves to the next name.
        String[] fieldNames = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
        for (int i = 0; i < fieldNames.length; i++) {
            try {
                Field field = imm.getClass().getDeclaredField(fieldNames[i]);
                if (field == null) {
                    continue;
                }
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object obj = field.get(imm);
                if (obj == null) {
                    continue;
                }
                if (obj instanceof View) {
                    Context c = ((View) obj).getContext();
                    // Only views whose context is the same object as the argument are cleared; the
                    // first view from another context ends the whole method and leaves later
                    // fields untouched.
                    if (c == context) {
                        field.set(imm, null);
                    } else {
                        /** 不是同一个Context，里边所有的变量都不必继续处理了 */
                        return;
                    }
                }
            } catch (Throwable e) {
                QSCLog.w(SoftInputUtils.class.getSimpleName() + "  fixInputMethodManagerLeak.e = " + e.getMessage());
            }
        }
    }
}
