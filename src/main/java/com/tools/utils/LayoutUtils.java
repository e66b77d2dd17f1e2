/*
 * Each setter reads the view's layout params through params, changes only the fields it is given,
 * and passes the same object back with setLayoutParams; a null view is ignored. A view with no
 * params yet gets a new wrap-content MarginLayoutParams, so setMargins also works on a bare view.
 * setPadding works on the view itself.
 */
package com.tools.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets a view's size and margins through its layout params, giving it params when it has none.
 */
public class LayoutUtils {

    private static ViewGroup.LayoutParams params(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // Both sides start as wrap-content, so setWidth on a bare view leaves its height as
            // wrap-content.
            lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return lp;
    }

    public static void setSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = params(view);
        lp.width = width;
        lp.height = height;
        // setLayoutParams is needed even when lp is the view's own object, because it requests a
        // new layout; with new params it also attaches them.
        view.setLayoutParams(lp);
    }

    public static void setViewSize(View view, int width, int height) {
        setSize(view, width, height);
    }

    public static void setWidth(View view, int width) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = params(view);
        lp.width = width;
        view.setLayoutParams(lp);
    }

    public static void setHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = params(view);
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /** Only views in a layout that takes margins get them. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = params(view);
        // Plain LayoutParams are left as they are, and no new layout is requested.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(left, top, right, bottom);
            view.setLayoutParams(lp);
        }
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            view.setPadding(left, top, right, bottom);
        }
    }
}
