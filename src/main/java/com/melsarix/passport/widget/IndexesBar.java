/*
 * Divides its height into 26 equal cells and draws one letter centred in each. A touch's vertical
 * position is mapped to the letter under it, which is reported on each down and move event.
 */
package com.melsarix.passport.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical A-Z strip beside the country list: touching a letter reports it.
 */
public class IndexesBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectIndexItemListener listener;

    public IndexesBar(Context context) {
        this(context, null);
    }

    public IndexesBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 11 scaled pixels, so the size follows the user's font size setting.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a height of 520 gives cells of 20 pixels.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Subtracting half of ascent plus descent centres the glyph vertically in its cell;
            // ascent is negative, so the baseline moves down.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // For example, y = 45 on a height of 520 gives 45 / 520 * 26 = 2.25, so index 2,
            // letter C.
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            // A move past the bottom, or more than one cell above the top, gives an index outside
            // 0..25, which is skipped.
            if (index >= 0 && index < LETTERS.length && listener != null) {
                listener.onSelectIndexItem(LETTERS[index]);
            }
            // Returning true on down keeps the following move events coming to this view.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
