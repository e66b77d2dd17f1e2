/*
 * Uses reflection to read three private fields of the input method manager. Each field is set to
 * null when it holds a view whose context is the given activity, and views of other activities are
 * left in place.
 */
package com.melsarix.passport.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Drops the references that InputMethodManager keeps to a finished activity's views.
 */
public class LeakUtils {

    public static void fixLeak(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // Only views whose context is this exact activity are cleared; a view created with
                // a wrapping context won't match.
                if (value instanceof View && ((View) value).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // the field is absent on this platform version
            }
        }
    }
}
