/*
 * Fills the view fields of a Container1018 and routes taps on its root layout to onContentClick,
 * as ButterKnife.bind does for it. A lookup throws if an id is missing or has the wrong type.
 * unbind undoes every step and throws if it is called twice.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.business.interfaces.R;

public class Container1018_ViewBinding<T extends Container1018> implements Unbinder {
    protected T target;
    /**
     * Kept so that unbind can remove the click listener after target.rlRoot has been cleared.
     */
    private View rlRootView;

    @UiThread
    public Container1018_ViewBinding(final T target, View source) {
        this.target = target;

        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Looked up once as a plain View for the listener, then cast for the field; the
        // description names both uses for the error message.
        View rlRoot = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot' and method 'onContentClick'");
        target.rlRoot = Utils.castView(rlRoot, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        rlRootView = rlRoot;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap calls onContentClick once.
        rlRoot.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContentClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgIcon = null;
        target.tvTitle = null;
        target.rlRoot = null;

        // Removing the listener stops the view from calling back into a cleared target.
        rlRootView.setOnClickListener(null);
        rlRootView = null;
        this.target = null;
    }
}
