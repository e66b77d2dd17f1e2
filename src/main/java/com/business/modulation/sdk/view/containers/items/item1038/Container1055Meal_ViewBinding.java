/*
 * Binds Container1055Meal's three view fields to the views with the matching ids inside source.
 * unbind clears those fields and drops the target, so calling it a second time throws.
 */
package com.business.modulation.sdk.view.containers.items.item1038;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.business.interfaces.R;

public class Container1055Meal_ViewBinding<T extends Container1055Meal> implements Unbinder {
    protected T target;

    @UiThread
    public Container1055Meal_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is used in the error message when a view with this id is missing
        // or has another type.
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mSubTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This guard makes a second unbind fail instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIcon = null;
        target.mTitle = null;
        target.mSubTitle = null;

        this.target = null;
    }
}
