/*
 * Wires MSPHealthyInformActivity to its layout. The constructor finds and casts the list, the
 * toolbar and both answer buttons by ID. Each button gets a debounced listener that passes the
 * tapped view to onViewClicked, which switches on its ID. unbind nulls those fields and detaches
 * both listeners through the saved views.
 */
package com.melsarix.mutually.plan.msp.inform;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class MSPHealthyInformActivity_ViewBinding<T extends MSPHealthyInformActivity> extends BaseActivity_ViewBinding<T> {
    private View viewTvNo;
    private View viewTvOk;

    @UiThread
    public MSPHealthyInformActivity_ViewBinding(final T target, View source) {
        super(target, source.getContext());

        // Each lookup throws IllegalStateException if the layout lacks the ID or the view is of
        // another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.qsc_swap_recycler_view, "field 'recyclerView'", com.melsarix.widget.swap.QSCSwapRecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_no, "field 'tvNo' and method 'onViewClicked'");
        target.tvNo = Utils.castView(view, R.id.tv_no, "field 'tvNo'", TextView.class);
        // The saved views are how unbind reaches the buttons to remove their listeners.
        viewTvNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        viewTvOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Held in a local before super.unbind() so the fields below are cleared through it
        // afterwards.
        T target = this.target;
        super.unbind();

        target.recyclerView = null;
        target.toolbar = null;
        target.tvNo = null;
        target.tvOk = null;

        viewTvNo.setOnClickListener(null);
        viewTvNo = null;
        viewTvOk.setOnClickListener(null);
        viewTvOk = null;
    }
}
