/*
 * Connects MSPAddMemberActivity to its layout. The constructor looks up each required view by ID,
 * casts it into the matching field, and gives the next button a click listener that calls
 * onViewClicked. unbind reverses this by nulling those fields and detaching that listener.
 */
package com.melsarix.mutually.plan.msp.add.member;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;

public class MSPAddMemberActivity_ViewBinding<T extends MSPAddMemberActivity> extends BaseActivity_ViewBinding<T> {
    private View viewNext;

    @UiThread
    public MSPAddMemberActivity_ViewBinding(final T target, View source) {
        super(target, source.getContext());

        // findRequiredViewAsType throws IllegalStateException when the ID is missing or the view
        // has another type, so the layout must hold all these IDs.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
        target.tvPlanType = Utils.findRequiredViewAsType(source, R.id.tv_plan_type, "field 'tvPlanType'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
        // Kept in its own field because unbind needs the button to remove the listener.
        viewNext = view;
        // DebouncingOnClickListener ignores taps that arrive before it re-arms on the main thread,
        // so a fast double tap runs onViewClicked once.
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
        // Copied to a local before super.unbind() so the fields below are still cleared through it
        // afterwards.
        T target = this.target;
        super.unbind();

        target.toolbar = null;
        target.etName = null;
        target.etIdCard = null;
        target.tvPlanType = null;
        target.next = null;
        target.tvAgreement = null;
        target.llBottom = null;

        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
