/*
 * Connects the three text views of a PayInfoDetailProvider.ViewHolder (name, detail and price) by
 * looking them up by id in the row view. No click handlers are bound, so unbind only nulls the
 * fields and then the target.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class PayInfoDetailProvider$ViewHolder_ViewBinding<T extends PayInfoDetailProvider.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PayInfoDetailProvider$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when its id is missing or the view has another type,
    // so a layout change shows up as soon as a holder is bound.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvDetail = null;
    target.tvPrice = null;

    this.target = null;
  }
}
