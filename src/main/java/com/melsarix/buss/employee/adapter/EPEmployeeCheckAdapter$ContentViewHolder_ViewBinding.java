/*
 * Binds a check-list content row's three text views from its item view and clears them again on
 * unbind. One instance serves one view holder, and unbinding twice throws.
 */
package com.melsarix.buss.employee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class EPEmployeeCheckAdapter$ContentViewHolder_ViewBinding<T extends EPEmployeeCheckAdapter.ContentViewHolder> implements Unbinder {

    protected T target;

    @UiThread
    public EPEmployeeCheckAdapter$ContentViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks the id or the view is not a TextView.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCardId = Utils.findRequiredViewAsType(source, R.id.tv_card_id, "field 'tvCardId'", TextView.class);
        target.tvRelationName = Utils.findRequiredViewAsType(source, R.id.tv_relation_name, "field 'tvRelationName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvName = null;
        target.tvCardId = null;
        target.tvRelationName = null;

        // Nulling target is what makes a second unbind() hit the IllegalStateException above.
        this.target = null;
    }
}
