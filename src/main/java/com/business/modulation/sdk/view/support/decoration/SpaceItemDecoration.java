/*
 * Adds fixed gaps between RecyclerView items and takes the direction from the parent's
 * LinearLayoutManager. In vertical lists the gap goes below each item except the last. In
 * horizontal lists it goes to the right of every item.
 */
package com.business.modulation.sdk.view.support.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpace;
    private int verticalSpace;

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager; any other
        // manager throws ClassCastException.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            // In the VERTICAL case, every item except the one at position getItemCount() - 1 gets the bottom
            // gap.
            if (parent.getChildAdapterPosition(view) != linearLayoutManager.getItemCount() - 1) {
                outRect.bottom = verticalSpace;
            }
        } else {
            // Both branches set the same right offset, so in a horizontal list the last item also
            // gets the gap. For example, three items with horizontalSpace 8 get 24 pixels of gap
            // in total.
            if (parent.getChildAdapterPosition(view) != linearLayoutManager.getItemCount() - 1) {
                outRect.right = horizontalSpace;
            } else {
                outRect.right = horizontalSpace;
            }
        }
    }
}
