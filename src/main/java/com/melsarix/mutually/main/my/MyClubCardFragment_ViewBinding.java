/*
 * Looks up the fragment's toolbar and swipe list in its inflated view and sets them on the
 * fragment. unbind clears them again.
 */
package com.melsarix.mutually.main.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class MyClubCardFragment_ViewBinding<T extends MyClubCardFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MyClubCardFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Each lookup fails when its id is missing or the view has a different type, so the layout
        // must contain both.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.qsc_swap_recycler_view, "field 'recyclerView'", QSCSwapRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is set to null at the end of unbind, a second call throws here instead of
        // silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.toolbar = null;
        target.recyclerView = null;

        this.target = null;
    }
}
