/*
 * Sizes its window to fractions of the screen each time it is shown: width by widthRatio, 0.744 by
 * default, and height by heightRatio only once a positive one is set; otherwise the window keeps
 * the height it already has. Subclasses get this sizing through show and start out not cancelable
 * by outside touch.
 */
package com.solnedex.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.solnedex.base.R;
import com.tools.utils.ScreenUtils;

/**
 * 智能缩放的dialog
 */
public class ScaledDialog extends Dialog {

    public final static String ALIGN_LEFT = "LEFT";
    public final static String ALIGN_RIGHT = "RIGHT";

    /**
     * On a 1080 px wide screen the default gives (int)(1080 × 0.744) = 803 px.
     */
    private final float defaultRatio = 0.744f;
    private float widthRatio = defaultRatio;
    private float heightRatio;

    protected Context context;

    public ScaledDialog(Context context) {
        this(context, R.style.bottom_in_dialog_theme);
    }

    public ScaledDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initWindow();
    }

    private void initWindow() {
        setCanceledOnTouchOutside(false);
    }

    public void setScale(float widthRatio, float heightRatio) {
        // Negative widths and non-positive heights are ignored, keeping the previous ratios.
        // Changes apply on the next show.
        if (widthRatio >= 0) {
            this.widthRatio = widthRatio;
        }

        if (heightRatio > 0) {
            this.heightRatio = heightRatio;
        }
    }

    @Override
    public void show() {
        // The size is written after super.show, so it lands on the window that is now showing.
        super.show();
        Window window = this.getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (ScreenUtils.getScreenWidth(context) * widthRatio);

            if (heightRatio > 0) {
                lp.height = (int) (ScreenUtils.getScreenHeight(context) * heightRatio);
            }

            window.setAttributes(lp);
        }
    }
}
