package com.tools.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Cleanup when an activity is destroyed: its views' drawables let go of the views (and so of the
 * activity), since a drawable may outlive the screen in a cache.
 */
public class LifecycleUtils {

    public static void onActivityDestroy(Activity activity) {
        unbind(activity);
    }

    public static void unbind(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            unbindDrawables(activity.getWindow().peekDecorView());
        }
    }

    private static void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background != null) {
            background.setCallback(null);
        }
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
        }
    }
}
