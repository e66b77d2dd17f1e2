/*
 * Binds NewJoinPlanFragment's toolbar and recycler fields to views found under the given root, and
 * clears them on unbind.
 */
package com.melsarix.mutually.main.newJoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class NewJoinPlanFragment_ViewBinding<T extends NewJoinPlanFragment> implements Unbinder {
    protected T target;

    @UiThread
    public NewJoinPlanFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, so a broken layout fails during binding.
        target.toolbar = Utils
                .findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                        Toolbar.class);
        target.recyclerView = Utils
                .findRequiredViewAsType(source, R.id.qsc_swap_recycler_view, "field 'recyclerView'",
                        QSCSwapRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first one.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");


        target.toolbar = null;
        target.recyclerView = null;

        this.target = null;
    }
}
