/*
 * Attaches a Container1042's title bar and three-column grid from an inflated layout; unbind
 * clears both fields and the target, so only the first unbind succeeds.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.business.interfaces.R;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;
import com.business.modulation.sdk.view.support.layout.ThreeGridLayout;

public class Container1042_ViewBinding<T extends Container1042> implements Unbinder {

    protected T target;

    @UiThread
    public Container1042_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type.
        target.mContainerTitle = Utils.findRequiredViewAsType(source, R.id.container_title, "field 'mContainerTitle'", ContainerTitle.class);
        target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'mGridLayout'", ThreeGridLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Once unbind has run, target is null, and any later call fails here instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContainerTitle = null;
        target.mGridLayout = null;

        this.target = null;
    }
}
