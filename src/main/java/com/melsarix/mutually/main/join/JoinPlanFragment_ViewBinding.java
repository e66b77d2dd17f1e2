/*
 * Butter Knife binding for JoinPlanFragment. The constructor looks up the toolbar and the swap
 * recycler view in the inflated view and assigns them to the fragment's fields, and unbind clears
 * them. Each lookup throws if the id is absent or has the wrong type. A second unbind throws
 * because target is set to null the first time.
 */
package com.melsarix.mutually.main.join;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class JoinPlanFragment_ViewBinding<T extends JoinPlanFragment> implements
    Unbinder {
    protected T target;

    @UiThread
    public JoinPlanFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.qsc_swap_recycler_view, "field 'recyclerView'", QSCSwapRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.recyclerView = null;

        this.target = null;
    }
}
