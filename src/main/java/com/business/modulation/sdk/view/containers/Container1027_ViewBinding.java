/*
 * Assigns Container1027's title, grid layout and three-column grid fields from the views found by
 * id in an inflated layout, and nulls them again on unbind. Each lookup requires the view to exist
 * with the expected type; otherwise ButterKnife throws an error that names the field.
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
import com.business.modulation.sdk.view.support.layout.ThreeGridLayout;

public class Container1027_ViewBinding<T extends Container1027> implements Unbinder {
  protected T target;

  @UiThread
  public Container1027_ViewBinding(T target, View source) {
    this.target = target;

    target.mContainerTitle = Utils.findRequiredViewAsType(source, R.id.container_title, "field 'mContainerTitle'", ContainerTitle.class);
    target.glRoot = Utils.findRequiredViewAsType(source, R.id.gl_root, "field 'glRoot'", GridLayout.class);
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'mGridLayout'", ThreeGridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainerTitle = null;
    target.glRoot = null;
    target.mGridLayout = null;

    this.target = null;
  }
}
