/*
 * Wires EPAccountActivity's annotated fields to the views in its layout and its recharge button to
 * onViewClicked, and undoes that on unbind. The constructor looks up each required view by id,
 * failing if one is missing or of the wrong type, and loads the balance format string from
 * resources; unbind clears the view fields and the click listener so the activity no longer holds
 * the views.
 */
package com.melsarix.buss.ep_account;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;

public class EPAccountActivity_ViewBinding<T extends EPAccountActivity> extends BaseActivity_ViewBinding<T>  {

    private View rechargeView;
    @UiThread
    public EPAccountActivity_ViewBinding(T target, View source) {
        super(target, source.getContext());
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);

        View view;

        view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
        target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);

        // Kept so that unbind can remove the listener from this same view.
        rechargeView = view;
        // DebouncingOnClickListener drops a click that comes right after another, so quick taps
        // open the recharge screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        Resources res = source.getResources();
        target.epAccountBalance = res.getString(R.string.ep_account_balance);
    }

    @Override
    public void unbind() {
        EPAccountActivity target = this.target;
        super.unbind();

        target.toolbar = null;
        target.tvAccountBalance = null;
        target.btnRecharge = null;

        rechargeView.setOnClickListener(null);
        rechargeView = null;
    }
}
