/*
 * Assigns Container1066's single ContainerTitle view from the inflated hierarchy and clears it on
 * unbind. The required lookup throws if the id is missing or the view is not a ContainerTitle, and
 * a second unbind throws IllegalStateException.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.business.interfaces.R;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;

public class Container1066_ViewBinding<T extends Container1066> implements Unbinder {
    protected T target;

    @UiThread
    public Container1066_ViewBinding(T target, View source) {
        this.target = target;

        // The class argument makes the lookup check the view's type before the assignment.
        target.containerTitle = Utils.findRequiredViewAsType(source, R.id.container_title, "field 'containerTitle'", ContainerTitle.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.containerTitle = null;

        // Clearing the target marks this binding as spent for the check at the start of unbind.
        this.target = null;
    }
}
