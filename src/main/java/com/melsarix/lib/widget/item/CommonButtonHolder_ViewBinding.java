/*
 * Connects a CommonButtonHolder's container and text view to the inflated row and clears them
 * again. Each lookup throws if the view is missing, and a second unbind throws.
 */
package com.melsarix.lib.widget.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class CommonButtonHolder_ViewBinding<T extends CommonButtonHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommonButtonHolder_ViewBinding(T target, View source) {
    this.target = target;

    // No type check is made here because the field is a plain View; any view with R.id.button is
    // accepted.
    target.btnContainer = Utils.findRequiredView(source, R.id.button, "field 'btnContainer'");
    target.txtText = Utils.findRequiredViewAsType(source, android.support.design.R.id.text, "field 'txtText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so this guard makes a repeat call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnContainer = null;
    target.txtText = null;

    this.target = null;
  }
}
