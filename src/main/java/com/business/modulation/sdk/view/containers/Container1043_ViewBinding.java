/*
 * Wires Container1043's view fields and its click handler from an inflated view tree, and undoes
 * that wiring in unbind. The constructor fills mIcon and mTitle and sets a listener on the root
 * view that calls onContentClick. unbind clears the fields and removes the listener, and it may
 * run only once per binding.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.business.interfaces.R;

public class Container1043_ViewBinding<T extends Container1043> implements Unbinder {
    protected T target;

    /**
     * This is kept so unbind can remove the listener it set on the root view.
     */
    private View viewRoot;

    @UiThread
    public Container1043_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.root, "method 'onContentClick'");
        viewRoot = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // reaches onContentClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onContentClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIcon = null;
        target.mTitle = null;

        // Removing the listener means the root view no longer holds a reference to the target
        // through the anonymous listener.
        viewRoot.setOnClickListener(null);
        viewRoot = null;

        this.target = null;
    }
}
