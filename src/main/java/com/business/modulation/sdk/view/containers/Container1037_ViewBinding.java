/*
 * Attaches the title and horizontal list views found in an inflated layout to a Container1037, and
 * detaches them again on unbind. Construction fills the target's fields, and unbind clears them
 * and the stored target, so unbind can succeed only once.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.business.interfaces.R;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;
import com.business.modulation.sdk.view.support.layout.HorizontalRecyclerView;

public class Container1037_ViewBinding<T extends Container1037> implements Unbinder {

    protected T target;

    @UiThread
    public Container1037_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an exception when its id is absent or the view has another type,
        // so the layout must contain both ids.
        target.mContainerTitle = Utils.findRequiredViewAsType(source, R.id.container_title, "field 'mContainerTitle'", ContainerTitle.class);
        target.mHorizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_horizontal, "field 'mHorizontalRecyclerView'", HorizontalRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContainerTitle = null;
        target.mHorizontalRecyclerView = null;

        this.target = null;
    }
}
