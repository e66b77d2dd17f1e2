package com.tools.utils.statusbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A strip that takes the status bar's height when the window lays its content out under the
 * status bar (see {@link StatusBarUtils#setImmersive}), and its own height otherwise.
 */
@SuppressLint("AppCompatCustomView")
public class ImmersiveView extends ImageView {

    /**
     * Shared by all instances; once positive it is never looked up again.
     */
    private static int sStatusBarHeight;

    public ImmersiveView(Context context) {
        this(context, null);
    }

    public ImmersiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImmersiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean immersive = (getRootView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
        if (immersive) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getStatusBarHeight(getContext()));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * The platform's status_bar_height in pixels, 25 dp when it reports none.
     */
    public static int getStatusBarHeight(Context context) {
        if (sStatusBarHeight <= 0) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                sStatusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
            if (sStatusBarHeight <= 0) {
                sStatusBarHeight = (int) (25 * context.getResources().getDisplayMetrics().density + 0.5f);
            }
        }
        return sStatusBarHeight;
    }
}
