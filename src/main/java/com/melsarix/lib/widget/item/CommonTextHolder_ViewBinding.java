/*
 * Connects CommonTextHolder's one text view to the inflated row and clears it on unbind.
 */
package com.melsarix.lib.widget.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommonTextHolder_ViewBinding<T extends CommonTextHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommonTextHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The id resolves through the design library's R, matching the holder; a missing view or a
    // non-TextView throws here.
    target.txtText = Utils.findRequiredViewAsType(source, R.id.text, "field 'txtText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtText = null;

    this.target = null;
  }
}
