/*
 * Binds Container1024's title, membership tab row and card grid fields from a source view, and
 * clears them on unbind. Each lookup goes through Utils.findRequiredViewAsType, which fails when
 * the id is absent or the view has another type.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.business.interfaces.R;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;

public class Container1024_ViewBinding<T extends Container1024> implements Unbinder {
    protected T target;

    @UiThread
    public Container1024_ViewBinding(T target, View source) {
        this.target = target;

        target.containerTitle = Utils.findRequiredViewAsType(source, R.id.container_title, "field 'containerTitle'", ContainerTitle.class);
        target.llMembershipType = Utils.findRequiredViewAsType(source, R.id.ll_membership_type, "field 'llMembershipType'", LinearLayout.class);
        target.glRoot = Utils.findRequiredViewAsType(source, R.id.gl_root, "field 'glRoot'", GridLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws because the first call nulls target. @CallSuper obliges
        // overriding subclasses to call this so that the three fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.containerTitle = null;
        target.llMembershipType = null;
        target.glRoot = null;

        this.target = null;
    }
}
