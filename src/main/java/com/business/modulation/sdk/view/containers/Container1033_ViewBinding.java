/*
 * Connects a Container1033 to its title view. The constructor finds the view with id
 * container_title in source, checked as a ContainerTitle, and stores it in the target's field.
 * unbind clears that field and the target reference.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.business.interfaces.R;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;

public class Container1033_ViewBinding<T extends Container1033> implements Unbinder {
    protected T target;

    @UiThread
    public Container1033_ViewBinding(T target, View source) {
        this.target = target;

        target.mContainerTitle = Utils.findRequiredViewAsType(source, R.id.container_title, "field 'mContainerTitle'", ContainerTitle.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mContainerTitle = null;

        this.target = null;
    }
}
