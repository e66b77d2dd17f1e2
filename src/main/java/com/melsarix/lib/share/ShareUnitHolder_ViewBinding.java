/*
 * Connects a ShareUnitHolder's two view fields to the matching child views of an inflated item,
 * and clears them again. Build it once per holder and call unbind at most once.
 */
package com.melsarix.lib.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class ShareUnitHolder_ViewBinding<T extends ShareUnitHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShareUnitHolder_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's Utils throws if R.id.icon is missing or is not an ImageView, so a layout
    // mismatch fails here and not later in bind.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'imgIcon'", ImageView.class);
    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'txtLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The cleared target marks the binding as used, so a second unbind call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgIcon = null;
    target.txtLabel = null;

    this.target = null;
  }
}
