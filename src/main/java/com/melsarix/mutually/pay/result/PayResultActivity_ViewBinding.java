/*
 * Binds PayResultActivity's annotated fields to views found under a given root view, wires the two
 * clickable views to the activity's onClick, and undoes all of it in unbind. Each
 * Utils.findRequired* call throws if the id is missing or the view has the wrong type, and it uses
 * the quoted field description in the message. The click listeners are DebouncingOnClickListener
 * instances, which ignore repeat clicks until the current one has been handled.
 */
package com.melsarix.mutually.pay.result;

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

public class PayResultActivity_ViewBinding<T extends PayResultActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so that unbind can remove the listeners from the same views after the target's fields
     * have been nulled.
     */
    private View btnSeeMyMemberView;
    private View ivSeeProductView;

    @UiThread
    public PayResultActivity_ViewBinding(final T target, View source) {
        // The base binding receives the context of source, not source itself.
        super(target, source.getContext());

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        View view;
        // The button is looked up as a plain View first, because the same view also receives the
        // click listener.
        view = Utils.findRequiredView(source, R.id.btn_see_my_member, "field 'btnSeeMyMember' and method 'onClick'");
        target.btnSeeMyMember = Utils.castView(view, R.id.btn_see_my_member, "field 'btnSeeMyMember'", Button.class);
        btnSeeMyMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_see_product, "field 'ivSeeProduct' and method 'onClick'");
        target.ivSeeProduct = Utils.castView(view, R.id.iv_see_product, "field 'ivSeeProduct'", AutoFitImageView.class);
        ivSeeProductView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind(), which may clear this.target; the
        // local is then used to null the fields.
        T target = this.target;

        super.unbind();

        target.toolbar = null;
        target.ivState = null;
        target.tvState = null;
        target.btnSeeMyMember = null;
        target.ivSeeProduct = null;

        // Removing the listeners stops the views from holding the target through the anonymous
        // listeners after unbind.
        btnSeeMyMemberView.setOnClickListener(null);
        btnSeeMyMemberView = null;
        ivSeeProductView.setOnClickListener(null);
        ivSeeProductView = null;
    }
}
