/*
 * Attaches a Container1038's title, subtitle, tag row, horizontal list, change button and change
 * icon from an inflated layout, and wires the change button's clicks to onChageClick. unbind
 * clears each field, removes that click listener and drops the target, so a second unbind throws.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.business.interfaces.R;
import com.business.modulation.sdk.view.containers.items.item1038.HorizontalRecyclerView;

public class Container1038_ViewBinding<T extends Container1038> implements Unbinder {

    protected T target;
    /**
     * Kept only so unbind can remove the click listener it installs on the change button.
     */
    private View changeLayoutView;

    @UiThread
    public Container1038_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mSubTitle'", TextView.class);
        target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", LinearLayout.class);
        target.mHorizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mHorizontalRecyclerView'", HorizontalRecyclerView.class);
        View view;
        // The button view is looked up once and used both for the field, through a type-checked
        // cast, and for the click listener.
        view = Utils.findRequiredView(source, R.id.rl_change, "field 'mChangeLayout' and method 'onChageClick'");
        target.mChangeLayout = Utils.castView(view, R.id.rl_change, "field 'mChangeLayout'", RelativeLayout.class);
        changeLayoutView = view;
        // The debouncing listener filters rapid repeated clicks before forwarding to onChageClick,
        // which arms its own timeout on each tap it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onChageClick(clicked);
            }
        });
        target.mChangeIcon = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'mChangeIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mSubTitle = null;
        target.mTagLayout = null;
        target.mHorizontalRecyclerView = null;
        target.mChangeLayout = null;
        target.mChangeIcon = null;

        // Removing the listener ends the link from the button back to the target.
        changeLayoutView.setOnClickListener(null);
        changeLayoutView = null;

        this.target = null;
    }
}
