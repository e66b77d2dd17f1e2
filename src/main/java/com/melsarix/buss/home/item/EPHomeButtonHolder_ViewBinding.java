/*
 * Finds the holder's button by id, throwing if it is absent or not a Button. Unbind nulls it, and
 * a second unbind throws since target is already cleared.
 */
package com.melsarix.buss.home.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class EPHomeButtonHolder_ViewBinding<T extends EPHomeButtonHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EPHomeButtonHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.btnAction = Utils.findRequiredViewAsType(source, R.id.button, "field 'btnAction'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnAction = null;

    this.target = null;
  }
}
