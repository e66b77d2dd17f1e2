package com.tools.utils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, font colour and immersion (content drawn under a transparent status bar).
 * Does nothing below Android 5.0; the font colour needs Android 6.0.
 */
public class StatusBarUtils {

    /**
     * The app's default: a white status bar with dark icons and text.
     */
    public static void applyStatusBarStyle(Activity activity) {
        setStatusBarColor(activity, Color.WHITE, 0);
        setDarkFont(activity);
    }

    /**
     * Pages with a top navigation bar: its ImmersiveView fills the transparent status bar.
     */
    public static void applyTopBarStyle(Activity activity) {
        setImmersive(activity);
        setDarkFont(activity);
    }

    /**
     * The VIP header is dark, so the status bar text turns white.
     */
    public static void applyVipMode(Activity activity) {
        setWhiteFont(activity);
    }

    public static void applyDefaultMode(Activity activity) {
        setDarkFont(activity);
    }

    /**
     * Makes the status bar transparent and lays the content out under it.
     */
    public static void setImmersive(Activity activity) {
        Window window = getWindow(activity);
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * @param alpha 0 (the colour as given) to 255 (black): how far the colour is darkened
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        Window window = getWindow(activity);
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        float keep = 1 - Math.max(0, Math.min(255, alpha)) / 255f;
        window.setStatusBarColor(Color.rgb((int) (Color.red(color) * keep + 0.5f),
                (int) (Color.green(color) * keep + 0.5f), (int) (Color.blue(color) * keep + 0.5f)));
    }

    public static void setDarkFont(Activity activity) {
        setLightStatusBar(activity, true);
    }

    public static void setWhiteFont(Activity activity) {
        setLightStatusBar(activity, false);
    }

    /**
     * Adds the status bar height to the view's top padding, so that its content starts below a
     * transparent status bar.
     */
    public static void setViewBelowStatusBar(View view) {
        if (view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + ImmersiveView.getStatusBarHeight(view.getContext()),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        Window window = getWindow(activity);
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    private static Window getWindow(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }
        return activity.getWindow();
    }
}
