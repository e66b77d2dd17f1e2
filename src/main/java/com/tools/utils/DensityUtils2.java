package com.tools.utils;

import android.content.Context;

/**
 * dp to px with the application's display density.
 */
public class DensityUtils2 {

    /** Rounds to the nearest pixel, as the framework does for dimensions. */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dip2px(AppContext.getContext(), dp);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }

    public static int dp(int dp) {
        return dip2px(dp);
    }
}
