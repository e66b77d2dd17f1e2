/*
 * Binds Container1021's three view fields to views found in a source view and clears them again on
 * unbind. The constructor looks up each id with Utils.findRequiredViewAsType, which fails if a
 * view is missing or has the wrong type. unbind nulls the same fields and the stored target.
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

public class Container1021_ViewBinding<T extends Container1021> implements Unbinder {
    protected T target;

    @UiThread
    public Container1021_ViewBinding(T target, View source) {
        this.target = target;

        target.containerTitle = Utils.findRequiredViewAsType(source, R.id.container_title, "field 'containerTitle'", ContainerTitle.class);
        target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", TwoGridLayout.class);
        target.containerBottomDivider = Utils.findRequiredViewAsType(source, R.id.container_bottom_divider, "field 'containerBottomDivider'", ContainerBottomDivider.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.containerTitle = null;
        target.grid = null;
        target.containerBottomDivider = null;

        this.target = null;
    }
}
