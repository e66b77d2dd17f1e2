package com.melsarix.lib.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes and dp to pixels, with the device's display metrics.
 */
public class DisplayUtil {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
