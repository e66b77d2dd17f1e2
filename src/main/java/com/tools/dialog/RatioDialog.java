/*
 * Base dialog that sets its window width to a fraction of the screen width each time it is shown.
 * When a positive height ratio has been set, it also sets the window height to a fraction of the
 * screen height. The width ratio starts at 0.744, and the height follows the content until
 * setRatio supplies a height ratio above zero.
 */
package com.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.tools.utils.R;
import com.tools.utils.ScreenUtils;

public class RatioDialog extends Dialog {
    public static final String POSITION_LEFT = "LEFT";
    public static final String POSITION_RIGHT = "RIGHT";
    protected Context context;
    private final float defaultRatio = 0.744F;
    private float widthRatio = 0.744F;
    private float heightRatio;

    public RatioDialog(Context context) {
        this(context, R.style.bottom_in_dialog_theme);
    }

    public RatioDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.initDialog();
    }

    private void initDialog() {
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * A zero height ratio updates only the width and keeps any earlier height ratio, while a
     * negative one changes nothing.
     */
    public void setRatio(float widthRatio, float heightRatio) {
        // the width ratio is only taken when the height ratio is not negative
        if (heightRatio >= 0.0F) {
            this.widthRatio = widthRatio;
        }

        if (heightRatio > 0.0F) {
            this.heightRatio = heightRatio;
        }

    }

    public void show() {
        // Sizing is applied only inside show, so calling setRatio while the dialog is open takes
        // effect on the next show.
        super.show();
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Example: on a screen 1080 pixels wide, the default ratio gives (int)(1080 * 0.744) =
            // 803 pixels.
            lp.width = (int)((float) ScreenUtils.getScreenWidth(this.context) * this.widthRatio);
            if (this.heightRatio > 0.0F) {
                lp.height = (int)((float)ScreenUtils.getScreenHeight(this.context) * this.heightRatio);
            }

            window.setAttributes(lp);
        }

    }
}
