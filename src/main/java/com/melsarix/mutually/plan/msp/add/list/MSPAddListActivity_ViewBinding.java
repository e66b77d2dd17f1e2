/*
 * Binds MSPAddListActivity's toolbar, swipe recycler view, recharge button, agreement text and
 * bottom bar from the source view. Clicks on the recharge button go through a debouncing listener
 * to onViewClicked. Every lookup is required, so the layout must contain each id. unbind nulls
 * these fields and removes the listener by way of the kept button reference.
 */
package com.melsarix.mutually.plan.msp.add.list;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class MSPAddListActivity_ViewBinding<T extends MSPAddListActivity> extends BaseActivity_ViewBinding<T> {
    private View btnRechargeView;

    @UiThread
    public MSPAddListActivity_ViewBinding(final T target, View source) {
        super(target, source.getContext());

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.qscSwapRecyclerView = Utils.findRequiredViewAsType(source, R.id.qsc_swap_recycler_view, "field 'qscSwapRecyclerView'", QSCSwapRecyclerView.class);
        View view;
        // One lookup serves the typed field, the click listener and the btnRechargeView reference
        // that unbind needs in order to detach the listener.
        view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
        target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
        btnRechargeView = view;
        // Butter Knife's debouncing listener collapses rapid repeated taps into a single call to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.toolbar = null;
        target.qscSwapRecyclerView = null;
        target.btnRecharge = null;
        target.tvAgreement = null;
        target.llBottom = null;

        // Removing the listener drops the anonymous class that holds the target, then the view
        // reference is cleared too.
        btnRechargeView.setOnClickListener(null);
        btnRechargeView = null;
    }
}
