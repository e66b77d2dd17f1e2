/*
 * Fills the @BindView fields of a Container1016 from its view tree. ButterKnife.bind in
 * inflateViewInner finds this class by name and constructs it, and unbind later clears those
 * fields. Each lookup goes through Utils.findRequiredViewAsType, which throws if the id is missing
 * or the view has another type, so the layout must contain all eight ids.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.business.interfaces.R;

public class Container1016_ViewBinding<T extends Container1016> implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind treats null as meaning the bindings are
     * already cleared.
     */
    protected T target;

    @UiThread
    public Container1016_ViewBinding(T target, View source) {
        this.target = target;
        target.imgMembershipCardStub = Utils.findRequiredViewAsType(source, R.id.img_membership_card_stub, "field 'imgMembershipCardStub'", ImageView.class);
        target.imgMembershipCard = Utils.findRequiredViewAsType(source, R.id.img_membership_card, "field 'imgMembershipCard'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvMembershipDescribe = Utils.findRequiredViewAsType(source, R.id.tv_membership_describe, "field 'tvMembershipDescribe'", TextView.class);
        target.tvDueTime = Utils.findRequiredViewAsType(source, R.id.tv_due_time, "field 'tvDueTime'", TextView.class);
        target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btnAction'", Button.class);
        target.tvTitle =  Utils.findRequiredViewAsType(source, R.id.tv_title,"field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails at once rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgMembershipCardStub = null;
        target.imgMembershipCard = null;
        target.tvNickname = null;
        target.tvPhone = null;
        target.tvMembershipDescribe = null;
        target.tvDueTime = null;
        target.btnAction = null;
        target.tvTitle = null;

        // Dropping the reference lets the binding stop holding the container.
        this.target = null;
    }
}
