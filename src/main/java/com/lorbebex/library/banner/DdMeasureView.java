/*
 * An ImageView that sizes itself to a width-to-height ratio taken from the dd_targetX and
 * dd_targetY attributes. The constructors record the screen size and the two ratio values once,
 * and onMeasure uses them on every layout pass. Width is the exact parent size when the parent
 * gives one, and the screen width otherwise. Height follows from the ratio when both values are
 * positive, and falls back to the screen height when either is not.
 */
package com.lorbebex.library.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

public class DdMeasureView extends ImageView {

    /**
     * Ratio terms read from XML. When the attribute is missing they default to 0, which turns off
     * ratio sizing in onMeasure.
     */
    private int targetX;
    private int targetY;

    /**
     * Set once in readAttributes. Nothing in this class updates them afterwards.
     */
    private int screenWidth;
    private int screenHeight;

    public DdMeasureView(Context context) {
        this(context, null);
    }

    public DdMeasureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DdMeasureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.DdMeasureView);
        targetX = typedArray.getInt(
                R.styleable.DdMeasureView_dd_targetX, 0);
        targetY = typedArray.getInt(
                R.styleable.DdMeasureView_dd_targetY, 0);
        // The TypedArray must not be used after this call, so both values are copied into fields
        // first.
        typedArray.recycle();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = screenWidth;
        /*===========================================================================
        *
        * 如果需要改变图片显示的大小 请修改  DdMeasureView标签 下的  dd_targetX dd_targetY
        *
        =============================================================================*/
        int height = screenHeight;

        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        // For AT_MOST and UNSPECIFIED the parent's size is ignored and the screen width is used
        // instead.
        width = specMode == MeasureSpec.EXACTLY ? specSize : width;

        if (targetX > 0 && targetY > 0) {
            // Example: width 1080 with targetX 16 and targetY 9 gives 9720 / 16.0 = 607.5, which
            // rounds up to 608.
            height = (int) Math.ceil(width * targetY / (double) targetX);
        }

        // Both specs are EXACTLY, so the ImageView measures to exactly these sizes whatever its
        // drawable is.
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
    }
}
