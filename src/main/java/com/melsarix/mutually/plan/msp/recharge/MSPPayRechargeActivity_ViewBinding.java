/*
 * Binds MSPPayRechargeActivity's toolbar, list and pay button to views found in the source view.
 * Utils throws if any of them is missing or has the wrong type. A tap on the pay button calls
 * onViewClicked. unbind nulls the three fields and removes the button's listener, so the binding
 * holds no reference to the activity's views.
 */
package com.melsarix.mutually.plan.msp.recharge;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class MSPPayRechargeActivity_ViewBinding<T extends MSPPayRechargeActivity> extends BaseActivity_ViewBinding<T> {
    private View payView;

    @UiThread
    public MSPPayRechargeActivity_ViewBinding(final T target, View source) {
        super(target, source.getContext());

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", QSCSwapRecyclerView.class);
        // Kept as payView after binding, so unbind can later take its listener off.
        View pay = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = Utils.castView(pay, R.id.btn_pay, "field 'btnPay'", Button.class);
        this.payView = pay;
        // Debounced, so repeated taps in quick succession reach onViewClicked only once.
        pay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local first, so the fields can be nulled after the base class unbinds.
        T target = this.target;
        super.unbind();
        target.toolbar = null;
        target.recyclerView = null;
        target.btnPay = null;

        this.payView.setOnClickListener(null);
        this.payView = null;
    }
}
