package com.timehop.stickyheadersrecyclerview;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.timehop.stickyheadersrecyclerview.d.b;

/**
 * Calculates the positions and states of headers, for pinning them and pushing them out of the way.
 */
public class b_2 {

    private final c_2 a;
    private final com.timehop.stickyheadersrecyclerview.a.a_2 c;
    private final b b;
    private final com.timehop.stickyheadersrecyclerview.b.a_2 d;
    private final Rect e = new Rect();
    private final Rect f = new Rect();

    public b_2(c_2 adapter, com.timehop.stickyheadersrecyclerview.a.a_2 headerProvider,
               b orientationProvider, com.timehop.stickyheadersrecyclerview.b.a_2 dimensionCalculator) {
        this.a = adapter;
        this.c = headerProvider;
        this.b = orientationProvider;
        this.d = dimensionCalculator;
    }

    /**
     * Determines whether the header of the given item is stuck at the start of the list
     * @param itemView  Child to check
     * @param orientation Current orientation (vertical, horizontal)
     * @param position The position of this view in the adapter
     * @return True if the item has a header and does not start below its decoration inset
     */
    public boolean a(View itemView, int orientation, int position) {
        d.a(e, itemView);
        int boundStart = orientation == LinearLayoutManager.VERTICAL ?
                itemView.getTop() : itemView.getLeft();
        int borderStart = orientation == LinearLayoutManager.VERTICAL ?
                e.top : e.left;
        return boundStart <= borderStart && a.getHeaderId(position) >= 0;
    }
    /**
     * Determines if an item starts a new header group.
     * This will check the previous or next item for comparison depending on the reverse layout status.
     * @param position Position to get header information about
     * @param reverseLayout Whether the layout is reversed
     * @return True if the position is in a new group
     */
    public boolean a(int position, boolean reverseLayout) {
        if (a(position)) {
            return false;
        }

        long headerId = a.getHeaderId(position);

        if (headerId < 0) {
            return false;
        }

        int previousPosition = position + (reverseLayout ? 1 : -1);
        long adjacentHeaderId = a(previousPosition)
                ? -1 : a.getHeaderId(previousPosition);

        return position == (reverseLayout ? a.getItemCount() - 1 : 0) ||
                headerId != adjacentHeaderId;
    }

    private boolean a(int position) {
        return position < 0 || position >= a.getItemCount();
    }

    /**
     * Calculates the bounds of a header view to prepare it for pinning and shifting along a RecyclerView
     * @param headerMargin The rect where the header bounds will be set
     * @param recyclerView Parent recycler view
     * @param header Current header view
     * @param firstView The item the header belongs to
     * @param headerStuck Whether the header is stuck at the start of the list
     */
    public void a(Rect headerMargin, RecyclerView recyclerView, View header, View firstView,
                  boolean headerStuck) {
        a(headerMargin, recyclerView, header, firstView,
                b.a(recyclerView));
        if (headerStuck && a(recyclerView, header)) {
            View firstChild = b(recyclerView, header);
            final int firstPosition = recyclerView.getChildAdapterPosition(firstChild);

            View firstHeader = c.a(recyclerView, firstPosition);
            a(recyclerView, b.a(recyclerView), headerMargin, header, firstChild,
                    firstHeader);
        }

    }

    /**
     * Sets the default (unshifted) absolute position of a header, taking the item margins,
     * the list padding and the header's decoration insets into account
     * @param header The header Rect for the absolute position
     * @param recyclerView Parent recyclerView
     * @param headerView Current header view
     * @param firstView The item the header belongs to
     * @param orientation Current orientation (vertical, horizontal)
     */
    private void a(Rect header, RecyclerView recyclerView, View headerView,
                   View firstView, int orientation) {
        d.a(e, headerView);

        int leftMargin = 0;
        int topMargin = 0;
        ViewGroup.LayoutParams lp = firstView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
            leftMargin = marginLayoutParams.leftMargin;
            topMargin = marginLayoutParams.topMargin;
        }

        int top, left;

        if (orientation == LinearLayoutManager.VERTICAL) {
            left = firstView.getLeft() - leftMargin + e.left;
            top = Math.max(firstView.getTop() - topMargin - headerView.getHeight() - e.bottom,
                    a(recyclerView) + e.top);
        } else {
            left = Math.max(firstView.getLeft() - leftMargin - headerView.getWidth() - e.right,
                    b(recyclerView) + e.left);
            top = firstView.getTop() - topMargin + e.top;
        }

        int right = left + headerView.getWidth();
        int bottom = top + headerView.getHeight();
        header.set(left, top, right, bottom);

    }

    /**
     * Checks whether the header of the next group is close enough to push the current header.
     * @param recyclerView parent recyclerView
     * @param header View representing the header
     * @return True if the next group's header overlaps the current header
     */
    private boolean a(RecyclerView recyclerView, View header) {
        View firstBelow = b(recyclerView, header);
        final int firstBelowPosition = recyclerView.getChildAdapterPosition(firstBelow);
        if (firstBelowPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        boolean reverseheader = b.b(recyclerView);
        if (firstBelowPosition > 0
                && a(firstBelowPosition, reverseheader)) {
            View secondHeader = c.a(recyclerView, firstBelowPosition);

            d.a(e, secondHeader);
            d.a(f, header);

            if (b.a(recyclerView) == LinearLayoutManager.VERTICAL) {
                final int secondHeaderEntryPoint =
                        firstBelow.getTop() - e.bottom - secondHeader.getHeight() - e.top;
                final int firstHeaderExitPoint =
                        recyclerView.getPaddingTop() + header.getBottom() + f.top + f.bottom;
                if (secondHeaderEntryPoint < firstHeaderExitPoint) {
                    return true;
                }
            } else {
                final int secondHeaderEntryPoint =
                        firstBelow.getLeft() - e.right - secondHeader.getWidth() - e.left;
                final int firstHeaderExitPoint =
                        recyclerView.getPaddingLeft() + header.getRight() + f.left + f.right;
                if (secondHeaderEntryPoint < firstHeaderExitPoint
                        ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shifts the current sticky header out of bounds when a new sticky header is approaching
     * @param recyclerView Parent recycler view
     * @param orientation Current orientation (vertical, horizontal)
     * @param topHeader The Rect for the currently stuck header
     * @param firstHeader View representing the current header
     * @param firstViewUnderHeader The first view underneath the sticky header
     * @param secondHeader The header of the view underneath the sticky header
     */
    private void a(RecyclerView recyclerView, int orientation, Rect topHeader,
                   View firstHeader, View firstViewUnderHeader, View secondHeader) {
        d.a(e, secondHeader);
        d.a(f, firstHeader);

        if (orientation == LinearLayoutManager.VERTICAL) {
            int offset = a(recyclerView)  + f.top + f.bottom;
            final int secondPush =
                    firstViewUnderHeader.getTop() - secondHeader.getHeight() - e.bottom - e.top
                            - firstHeader.getHeight() - offset;
            if (secondPush < offset) {
                topHeader.top += secondPush;
            }

        } else {
            int offset = b(recyclerView)  + f.left + f.right;
            final int secondPush =
                    firstViewUnderHeader.getLeft() - secondHeader.getWidth() - e.right - e.left
                            - firstHeader.getWidth() - offset;
            if (secondPush < offset) {
                topHeader.left += secondPush;
            }

        }
    }

    /**
     * Finds the first child that is not covered by the given header.
     * @param recyclerView Parent recycler view
     * @param firstHeader View representing a header
     * @return First child that is not below the given header, or null
     */
    private View b(RecyclerView recyclerView, View firstHeader) {
        boolean reverseHeader = b.b(recyclerView);
        int start = reverseHeader ? recyclerView.getChildCount() - 1 : 0;
        int end = reverseHeader? -1 : recyclerView.getChildCount();
        int diff = reverseHeader? -1 : 1;

        for (int i = start; i != end; i+=diff) {
            View child = recyclerView.getChildAt(i);
            if (!a(recyclerView, child, firstHeader, b.a(recyclerView))) {
                return child;
            }
        }
        return null;
    }

    /**
     * Determines if a child belongs to the given header and still lies underneath it.
     * @param recyclerView Parent recycler view
     * @param child The child to check
     * @param header The header view to compare with
     * @param orientation Current orientation (vertical, horizontal)
     * @return Whether the child uses the given header and starts within its bounds
     */
    private boolean a(RecyclerView recyclerView, View child, View header, int orientation) {
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();

        d.a(e, header);

        final int childPos = recyclerView.getChildAdapterPosition(child);
        if (childPos == RecyclerView.NO_POSITION) {
            return false;
        }
        final View headerView = c.a(recyclerView, childPos);
        if (headerView == header) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                if (child.getTop() - p.topMargin > header.getBottom() + e.bottom + e.top) {
                    return false;
                }
            } else {
                if (child.getLeft() - p.leftMargin > header.getRight() + e.right + e.left) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Returns the top padding of the list if the layout manager reports it, else 0.
     */
    private int a(RecyclerView parent) {
        return parent.getLayoutManager().B() ? parent.getPaddingTop() : 0;
    }

    /**
     * Returns the left padding of the list if the layout manager reports it, else 0.
     */
    private int b(RecyclerView parent) {
        return parent.getLayoutManager().B() ? parent.getPaddingLeft() : 0;
    }
}
