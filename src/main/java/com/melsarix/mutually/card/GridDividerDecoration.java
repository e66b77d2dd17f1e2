/*
 * Reserves room beside each item and paints the one divider drawable into it. getItemOffsets and
 * onDraw both take the thickness from size, so the space left and the line drawn keep the same
 * width. Any orientation value other than 0 takes the right-hand branch.
 */
package com.melsarix.mutually.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Dividers of a list or grid drawn with a drawable: HORIZONTAL (0) draws a line below each item,
 * VERTICAL (1) a line at each item's right. A grid that wants both adds two.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Drawable divider;

    public GridDividerDecoration(Context context, int orientation, int drawableRes) {
        this.orientation = orientation;
        this.divider = ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * The thickness is the drawable's intrinsic height for a line below an item, or its width for
     * a line at the right, raised to at least 1. A drawable with no intrinsic size reports -1,
     * which becomes a 1-pixel line.
     */
    private int size() {
        int size = orientation == LinearLayoutManager.HORIZONTAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        return Math.max(size, 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // Example: a child bottom of 100, a bottom margin of 4 and a size of 2 give a line
                // from y 104 to 106. The right end runs size further, so it also covers the corner
                // where a vertical divider ends.
                int top = child.getBottom() + lp.bottomMargin;
                divider.setBounds(child.getLeft() - lp.leftMargin, top, child.getRight() + lp.rightMargin + size(), top + size());
            } else {
                int left = child.getRight() + lp.rightMargin;
                divider.setBounds(left, child.getTop() - lp.topMargin, left + size(), child.getBottom() + lp.bottomMargin);
            }
            divider.draw(c);
        }
    }
}
