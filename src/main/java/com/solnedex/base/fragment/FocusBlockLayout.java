/*
 * Wraps a view in a relative layout that stops the children's saved state and focus requests from
 * passing through it.
 */
package com.solnedex.base.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class FocusBlockLayout extends RelativeLayout {
    /**
     * The wrapper takes over the view's layout params, if it has any, and the view is stretched to
     * fill the wrapper. The view must not already have a parent, because it is added as a child
     * here.
     */
    public static FocusBlockLayout wrap(View view) {
        FocusBlockLayout wrapper = new FocusBlockLayout(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            wrapper.setLayoutParams(params);
        }
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapper.addView(view);
        return wrapper;
    }

    public FocusBlockLayout(Context context) {
        super(context);
    }

    // Only this layout's own state is saved, not that of its children.
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Pairs with the save above, so only this layout's own entry is read back.
        dispatchThawSelfOnly(container);
    }

    // Reports focus as taken without passing it on to any child.
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return true;
    }
}
