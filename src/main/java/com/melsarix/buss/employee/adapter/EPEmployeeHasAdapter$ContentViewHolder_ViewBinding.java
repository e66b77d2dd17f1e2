/*
 * Binds an employee-list content row's choose icon and four text views from its item view, then
 * clears them on unbind; one instance belongs to one view holder.
 */
package com.melsarix.buss.employee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class EPEmployeeHasAdapter$ContentViewHolder_ViewBinding<T extends EPEmployeeHasAdapter.ContentViewHolder> implements Unbinder {

    protected T target;

    @UiThread
    public EPEmployeeHasAdapter$ContentViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup throws if the row layout lacks the id or the view has a different type, and
        // the quoted field name appears in that error.
        target.ivChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'ivChoose'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvRelationName = Utils.findRequiredViewAsType(source, R.id.tv_relation_name, "field 'tvRelationName'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() finds target already nulled at the end of the first and throws here
        // rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivChoose = null;
        target.tvName = null;
        target.tvRelationName = null;
        target.tvBalance = null;
        target.tvState = null;

        this.target = null;
    }
}
