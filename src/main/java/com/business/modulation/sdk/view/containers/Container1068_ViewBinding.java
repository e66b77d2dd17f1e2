/*
 * Binds Container1068's grid field to the TwoGridLayout with id grid, and unbind clears it again.
 * A second unbind throws IllegalStateException.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.business.interfaces.R;
import com.business.modulation.sdk.view.support.layout.TwoGridLayout;

public class Container1068_ViewBinding<T extends Container1068> implements Unbinder {
  protected T target;

  @UiThread public Container1068_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the id is absent or the view is not a TwoGridLayout.
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", TwoGridLayout.class);
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.grid = null;

    this.target = null;
  }
}
