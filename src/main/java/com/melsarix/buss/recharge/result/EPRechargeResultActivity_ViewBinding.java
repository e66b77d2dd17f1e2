/*
 * Connects EPRechargeResultActivity's annotated fields to views under the given root. Clicks on
 * the confirm button and on the product image both go to the activity's single onClick, which
 * branches on the view id. unbind nulls every view field and removes both click listeners.
 */
package com.melsarix.buss.recharge.result;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;
import com.melsarix.widget.AutoFitImageView;

public class EPRechargeResultActivity_ViewBinding<T extends EPRechargeResultActivity> extends BaseActivity_ViewBinding<T> {
    private View btnSeeMyMemberView;
    private View ivSeeProductView;

    @UiThread
    public EPRechargeResultActivity_ViewBinding(final T target, View source) {
        super(target, source.getContext());
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        // The view is kept uncast so it can serve the field, after a cast to Button, and the
        // listener, and so unbind can detach it.
        View btn_see_my_member_view = Utils.findRequiredView(source, R.id.btn_see_my_member, "field 'btnSeeMyMember' and method 'onClick'");
        target.btnSeeMyMember = Utils.castView(btn_see_my_member_view, R.id.btn_see_my_member, "field 'btnSeeMyMember'", Button.class);
        this.btnSeeMyMemberView = btn_see_my_member_view;
        btn_see_my_member_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through so onClick can switch on its id; both listeners
                // call the same method.
                target.onClick(p0);
            }
        });
        // findRequiredView throws when the id is absent, so the layout must contain iv_see_product
        // even though setupViews hides it.
        View iv_see_product_view = Utils.findRequiredView(source, R.id.iv_see_product, "field 'ivSeeProduct' and method 'onClick'");
        target.ivSeeProduct = Utils.castView(iv_see_product_view, R.id.iv_see_product, "field 'ivSeeProduct'", AutoFitImageView.class);
        this.ivSeeProductView = iv_see_product_view;
        iv_see_product_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Captured before super.unbind so the fields can still be cleared, whatever the superclass
        // does to this.target.
        EPRechargeResultActivity target = this.target;
        super.unbind();

        target.toolbar = null;
        target.ivState = null;
        target.tvState = null;
        target.btnSeeMyMember = null;
        target.ivSeeProduct = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the activity.
        this.btnSeeMyMemberView.setOnClickListener(null);
        this.btnSeeMyMemberView = null;
        this.ivSeeProductView.setOnClickListener(null);
        this.ivSeeProductView = null;
    }
}
