package com.tools.utils.display;

import android.app.Activity;
import android.view.WindowManager;

public class FullScreenUtils {

    /**
     * True when the activity's window hides the status bar (FLAG_FULLSCREEN).
     */
    public static boolean isFullScreen(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
