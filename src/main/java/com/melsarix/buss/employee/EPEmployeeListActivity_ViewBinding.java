/*
 * Connects EPEmployeeListActivity's annotated fields and click handler to views in the inflated
 * layout. The constructor looks up each id and casts it to the field's type. For the four
 * clickable views it installs a debouncing listener that forwards to target.onViewClicked, and
 * unbind() reverses both steps.
 */
package com.melsarix.buss.employee;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.buss.widget.NoAnimViewPager;
import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;

public class EPEmployeeListActivity_ViewBinding<T extends EPEmployeeListActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * These are kept only so unbind() can detach the click listeners; iv_invitation has no field
     * on the activity, so this reference is its only handle.
     */
    private View llGuide1View;
    private View rlGuide2View;
    private View rlGuide3View;
    private View invitationView;

    @UiThread
    public EPEmployeeListActivity_ViewBinding(T target, View source) {
        super(target, source.getContext());

        // findRequiredViewAsType throws if the id is absent from the layout or the view has a
        // different type, and the quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoAnimViewPager.class);

        View llGuide1View = Utils.findRequiredView(source, R.id.ll_guide_1, "field 'llGuide1' and method 'onViewClicked'");
        target.llGuide1 = Utils.castView(llGuide1View, R.id.ll_guide_1, "field 'llGuide1'", LinearLayout.class);
        this.llGuide1View = llGuide1View;
        // The debouncing listener drops a repeat click that arrives before the first one has been
        // handled, so rapid taps reach onViewClicked once.
        llGuide1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View rlGuide2View = Utils.findRequiredView(source, R.id.rl_guide_2, "field 'rlGuide2' and method 'onViewClicked'");
        target.rlGuide2 = Utils.castView(rlGuide2View, R.id.rl_guide_2, "field 'rlGuide2'", RelativeLayout.class);
        this.rlGuide2View = rlGuide2View;
        rlGuide2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View rlGuide3View = Utils.findRequiredView(source, R.id.rl_guide_3, "field 'rlGuide3' and method 'onViewClicked'");
        target.rlGuide3 = Utils.castView(rlGuide3View, R.id.rl_guide_3, "field 'rlGuide3'", RelativeLayout.class);
        this.rlGuide3View = rlGuide3View;
        rlGuide3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View invitationView = Utils.findRequiredView(source, R.id.iv_invitation, "method 'onViewClicked'");
        this.invitationView = invitationView;
        invitationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Taken into a local first so the activity's fields can still be cleared below, whatever
        // super.unbind() does with this.target.
        T target = this.target;

        super.unbind();

        target.toolbar = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.llGuide1 = null;
        target.rlGuide2 = null;
        target.rlGuide3 = null;

        // Each listener is removed before its reference is dropped, so the views stop holding the
        // activity through the anonymous listeners, which capture target.
        llGuide1View.setOnClickListener(null);
        llGuide1View = null;
        rlGuide2View.setOnClickListener(null);
        rlGuide2View = null;
        rlGuide3View.setOnClickListener(null);
        rlGuide3View = null;
        invitationView.setOnClickListener(null);
        invitationView = null;
    }
}
