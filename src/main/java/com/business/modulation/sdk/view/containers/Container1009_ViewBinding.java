/*
 * Binds the single icon-title view of a Container1009 to mContainerTitle and clears it on unbind.
 * The lookup fails if container_icon_title is missing or is not a ContainerIconTitle. A second
 * unbind throws IllegalStateException because the target reference is already null.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.business.interfaces.R;
import com.business.modulation.sdk.view.containers.title.ContainerIconTitle;

public class Container1009_ViewBinding<T extends Container1009> implements Unbinder {
  protected T target;

  @UiThread
  public Container1009_ViewBinding(T target, View source) {
    this.target = target;

    target.mContainerTitle = Utils.findRequiredViewAsType(source, R.id.container_icon_title, "field 'mContainerTitle'", ContainerIconTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainerTitle = null;

    this.target = null;
  }
}
