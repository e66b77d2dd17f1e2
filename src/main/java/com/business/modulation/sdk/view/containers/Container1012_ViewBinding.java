/*
 * Butter Knife binding for Container1012. The constructor finds the required tip TextView in
 * source and sets target.mTip. unbind clears that field, and a second unbind throws because target
 * is already null.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.business.interfaces.R;

public class Container1012_ViewBinding<T extends Container1012> implements Unbinder {
  protected T target;

  @UiThread
  public Container1012_ViewBinding(T target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws at bind time.
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tv_normal_tip_content, "field 'mTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTip = null;

    this.target = null;
  }
}
