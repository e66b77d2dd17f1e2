/*
 * Looks up the required ContainerIconTitle by id and stores it in Container1011's mContainerTitle.
 * unbind clears that field and the target. It throws IllegalStateException on a second call, and
 * there are no listeners to detach.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.business.interfaces.R;
import com.business.modulation.sdk.view.containers.title.ContainerIconTitle;

public class Container1011_ViewBinding<T extends Container1011> implements Unbinder {
  protected T target;

  @UiThread
  public Container1011_ViewBinding(T target, View source) {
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
