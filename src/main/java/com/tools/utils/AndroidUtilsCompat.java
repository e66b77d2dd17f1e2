package com.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Framework calls that changed across API levels, in one place.
 */
public class AndroidUtilsCompat {

    /** The FragmentActivity that the app's base activity extends. */
    public static class FixedFragmentActivity extends FragmentActivity {
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /** The drawable without a theme. */
    public static Drawable getDrawable(Resources resources, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return resources.getDrawable(resId, null);
        }
        return resources.getDrawable(resId);
    }

    /** Simple class name of the activity on top, null when none is known. */
    public static String getTopActivityName(Context context) {
        Activity top = ActivityStack.getTopActivity();
        return top != null ? top.getClass().getSimpleName() : null;
    }
}
