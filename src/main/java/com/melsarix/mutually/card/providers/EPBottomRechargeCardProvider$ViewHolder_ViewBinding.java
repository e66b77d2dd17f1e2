/*
 * Fills the name field and the three amount fields of an EPBottomRechargeCardProvider.ViewHolder
 * from its row view. Each view is looked up by id and cast, and the lookup throws if a view is
 * absent. unbind nulls all four fields and the target, so unbinding twice throws.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class EPBottomRechargeCardProvider$ViewHolder_ViewBinding<T extends EPBottomRechargeCardProvider.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EPBottomRechargeCardProvider$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice10 = Utils.findRequiredViewAsType(source, R.id.tv_price_10, "field 'tvPrice10'", TextView.class);
    target.tvPrice20 = Utils.findRequiredViewAsType(source, R.id.tv_price_20, "field 'tvPrice20'", TextView.class);
    target.tvPrice50 = Utils.findRequiredViewAsType(source, R.id.tv_price_50, "field 'tvPrice50'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvPrice10 = null;
    target.tvPrice20 = null;
    target.tvPrice50 = null;

    this.target = null;
  }
}
