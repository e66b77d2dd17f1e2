/*
 * An item decoration that reserves space before the first item of each header group and draws
 * headers over the list. getItemOffsets sizes that space from the header view plus its insets.
 * onDrawOver walks the visible children; for each one whose header is stuck or that starts a
 * group, it has b_2 compute the header bounds, draws the header, and records the bounds by adapter
 * position. a(x, y) hit-tests against those recorded bounds for touch handling.
 */
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.timehop.stickyheadersrecyclerview.d.b;

/**
 * Item decoration that pins headers at the top (vertical lists) or left (horizontal lists)
 * of the RecyclerView.
 */
public class d_2 extends RecyclerView.ItemDecoration {

    private final c_2 a;
    private final com.timehop.stickyheadersrecyclerview.a.a_2 c;
    private final b d;
    private final com.timehop.stickyheadersrecyclerview.c.a_2 f;
    private final com.timehop.stickyheadersrecyclerview.b.a_2 g;
    /**
     * Built with the same adapter, header provider, orientation provider and dimension calculator
     * as this decoration, so both agree on header views and layout.
     */
    private final b_2 e;

    /**
     * Bounds of each header drawn in the last pass, stored by adapter position, used to find the
     * header under a touch
     */
    private final SparseArray<Rect> b = new SparseArray<>();
    /**
     * Reused for header insets on each offset call, so no Rect is allocated per item.
     */
    private final Rect h = new Rect();

    private d_2(c_2 adapter, com.timehop.stickyheadersrecyclerview.c.a_2 headerDrawer,
                b orientationProvider, com.timehop.stickyheadersrecyclerview.b.a_2 dimensionCalculator,
                com.timehop.stickyheadersrecyclerview.a.a_2 headerProvider, b_2 positionCalculator) {
        this.a = adapter;
        this.c = headerProvider;
        this.d = orientationProvider;
        this.f = headerDrawer;
        this.g = dimensionCalculator;
        this.e = positionCalculator;
    }

    /**
     * Chains through the private constructors and builds each collaborator once, so the drawer,
     * the header provider and b_2 share one orientation provider and dimension calculator.
     */
    public d_2(c_2 adapter) {
        this(adapter, new com.timehop.stickyheadersrecyclerview.d.a_2(),
                new com.timehop.stickyheadersrecyclerview.b.a_2());
    }

    private d_2(c_2 adapter, b orientationProvider,
                com.timehop.stickyheadersrecyclerview.b.a_2 dimensionCalculator) {
        this(adapter, orientationProvider, dimensionCalculator,
                new com.timehop.stickyheadersrecyclerview.c.a_2(orientationProvider),
                new com.timehop.stickyheadersrecyclerview.a.b(adapter, orientationProvider));
    }

    private d_2(c_2 adapter, b orientationProvider,
                com.timehop.stickyheadersrecyclerview.b.a_2 dimensionCalculator,
                com.timehop.stickyheadersrecyclerview.c.a_2 headerDrawer,
                com.timehop.stickyheadersrecyclerview.a.a_2 headerProvider) {
        this(adapter, headerDrawer, orientationProvider, dimensionCalculator, headerProvider,
                new b_2(adapter, headerProvider, orientationProvider,
                        dimensionCalculator));

    }

    @Override
    public void getItemOffsets(final Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Only the first item of a group gets space. With header ids 0, 0, 1 in a normal layout,
        // positions 0 and 2 qualify; items with a negative id never do.
        if (e.a(position, d.b(parent))) {
            a(outRect, a(parent, position),
                    d.a(parent));
        }
    }

    private void a(Rect outRect, View header, int orientation) {
        g.a(h, header);
        if (orientation == LinearLayoutManager.VERTICAL) {
            // For example, a 40 px header with insets of 4 above and 4 below reserves 48 px. Only
            // top or left is set, depending on the orientation.
            outRect.top = header.getHeight() + h.top + h.bottom;
        } else {
            outRect.left = header.getWidth() + h.left + h.right;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // The bounds are rebuilt on every pass, so touches never match headers from an earlier
        // frame.
        b.clear();
        int childCount = parent.getChildCount();
        int itemCount = a.getItemCount();

        if (childCount <= 0 || itemCount <= 0) {
            return;
        }

        for (int i = 0; i < childCount; i++) {
            View itemView = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(itemView);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            boolean hasStickyHeader =
                    e.a(itemView, d.a(parent), position);

            // A header is drawn for an item that has a header and has reached its inset at the
            // list start, or for an item that begins a group.
            if (hasStickyHeader
                    || e.a(position, d.b(parent))) {
                View header = c.a(parent, position);

                Rect headerMargin = b.get(position);
                if(headerMargin == null) {
                    headerMargin = new Rect();
                    b.put(position, headerMargin);
                }

                // b_2 writes the final bounds, which may be pushed by the next header, into the
                // stored Rect; the drawer uses that Rect and a(x, y) later hit-tests it.
                e.a(headerMargin, parent, header, itemView,
                        hasStickyHeader);

                f.a(parent, canvas, header, headerMargin);

            }
        }
    }

    /**
     * Keys are scanned in ascending order, so where bounds overlap the lower position wins. -1
     * means no header contains the point.
     */
    public int a(int x, int y) {
        for (int i = 0; i < b.size(); i++) {
            if (b.get(b.keyAt(i)).contains(x, y)) {
                return b.keyAt(i);
            }
        }
        return -1;
    }

    public View a(RecyclerView parent, int position) {
        return c.a(parent, position);
    }

    /**
     * Clears the header view cache, so headers are recreated and rebound when the list is drawn again.
     */
    public void a() {
        c.a();
    }
}
