/*
 * Looks up PayPlanActivity's refreshable list and pay button in the given view and assigns them to
 * the target's fields. Pay button clicks reach onViewClicked through ButterKnife's debouncing
 * listener, which collapses rapid repeated clicks. unbind clears those fields and removes the
 * click listener.
 */
package com.melsarix.mutually.pay.plan;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class PayPlanActivity_ViewBinding<T extends PayPlanActivity> extends BaseActivity_ViewBinding<T> {

    private View payButtonView;

    @UiThread
    public PayPlanActivity_ViewBinding(final T target, View source) {
        super(target, source.getContext());

        target.list = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'list'", QSCSwapRecyclerView.class);
        View pay = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = Utils.castView(pay, R.id.btn_pay, "field 'btnPay'", Button.class);
        // The button view is kept so unbind can detach its click listener.
        payButtonView = pay;
        pay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind runs, so its fields can still be cleared
        // afterwards.
        PayPlanActivity target = this.target;
        super.unbind();

        target.list = null;
        target.btnPay = null;
        payButtonView.setOnClickListener(null);
        payButtonView = null;
    }
}
