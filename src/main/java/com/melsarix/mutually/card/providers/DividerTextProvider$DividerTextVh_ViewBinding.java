/*
 * Fills the three view fields of a DividerTextVh from its row view, and clears them again on
 * unbind. The constructor looks up each view by id and casts it to the field's type, and throws if
 * a view is absent. unbind nulls the fields and drops the target, so a second unbind throws.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class DividerTextProvider$DividerTextVh_ViewBinding<T extends DividerTextProvider.DividerTextVh> implements Unbinder {
  protected T target;

  @UiThread
  public DividerTextProvider$DividerTextVh_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDivider = Utils.findRequiredViewAsType(source, R.id.tv_divider, "field 'tvDivider'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llDivider = Utils.findRequiredViewAsType(source, R.id.ll_divider, "field 'llDivider'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and a repeat call is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDivider = null;
    target.tvTip = null;
    target.llDivider = null;

    this.target = null;
  }
}
