/*
 * Connects EPRechargeActivity's annotated fields to views under the given root, sends recharge
 * button clicks to onViewClicked, and loads the balance string resource. The superclass binding
 * receives the activity and context first. unbind nulls the view fields and detaches the click
 * listener.
 */
package com.melsarix.buss.recharge;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;

public class EPRechargeActivity_ViewBinding<T extends EPRechargeActivity> extends BaseActivity_ViewBinding<T> {
    private View rechargeButtonView;

    @UiThread
    public EPRechargeActivity_ViewBinding(final T target, View source) {
        super(target, source.getContext());
        // Each findRequiredViewAsType throws if the id is missing or the view has the wrong type;
        // the quoted field name appears in the error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
        View recharge_button_view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
        target.btnRecharge = Utils.castView(recharge_button_view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
        // The raw button view is kept so unbind can remove its listener later.
        this.rechargeButtonView = recharge_button_view;
        // The debouncing listener drops extra clicks that arrive before the previous one is
        // handled, so a quick double tap does not call onViewClicked twice.
        recharge_button_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.etRecharge = Utils.findRequiredViewAsType(source, R.id.et_recharge, "field 'etRecharge'", EditText.class);
        Resources res = source.getResources();
        target.epAccountBalance = res.getString(R.string.ep_account_balance);
    }

    @Override
    public void unbind() {
        // Read before super.unbind so the view fields can still be cleared, whatever the
        // superclass does to this.target.
        EPRechargeActivity target = this.target;
        super.unbind();

        target.toolbar = null;
        target.tvAccountBalance = null;
        target.btnRecharge = null;
        target.etRecharge = null;

        this.rechargeButtonView.setOnClickListener(null);
        this.rechargeButtonView = null;
    }
}
