/*
 * Assigns Container1051's title view and GridLayout from the inflated layout and clears both when
 * unbound.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.business.interfaces.R;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;

public class Container1051_ViewBinding<T extends Container1051> implements Unbinder {
    protected T target;

    @UiThread
    public Container1051_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or holds a different view type, so a mismatched
        // layout fails at bind time.
        target.mContainerTitle = Utils.findRequiredViewAsType(source, R.id.container_title, "field 'mContainerTitle'", ContainerTitle.class);
        target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'mGridLayout'", GridLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end, so a second unbind takes this throwing branch.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContainerTitle = null;
        // Once these are null, calling updateViewInner on the container would fail on the missing
        // grid.
        target.mGridLayout = null;

        this.target = null;
    }
}
