/*
 * Binds the title row, two-column grid and bottom divider of a Container10191 from the shared
 * container_1019 layout, and throws if any id is missing or has another type. unbind clears the
 * three fields and the target.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.business.interfaces.R;
import com.business.modulation.sdk.view.containers.divider.ContainerBottomDivider;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;
import com.business.modulation.sdk.view.support.layout.TwoGridLayout;

public class Container10191_ViewBinding<T extends Container10191> implements Unbinder {
    protected T target;

    @UiThread
    public Container10191_ViewBinding(T target, View view) {
        this.target = target;

        target.containerTitle = Utils.findRequiredViewAsType(view, R.id.container_title, "field 'containerTitle'", ContainerTitle.class);
        target.grid = Utils.findRequiredViewAsType(view, R.id.grid, "field 'grid'", TwoGridLayout.class);
        target.containerBottomDivider = Utils.findRequiredViewAsType(view, R.id.container_bottom_divider, "field 'containerBottomDivider'", ContainerBottomDivider.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails at once rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.containerTitle = null;
        target.grid = null;
        target.containerBottomDivider = null;

        // Null here marks the bindings as cleared for the check above.
        this.target = null;
    }
}
