/*
 * Connects a ClubCardDetailItemProvider row's key, balance and three level text views to its
 * ItemVH fields, and clears them on unbind. The constructor runs from ButterKnife.bind in
 * CommonVh. unbind clears target last, so a second call fails with IllegalStateException.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class ClubCardDetailItemProvider$ItemVH_ViewBinding<T extends ClubCardDetailItemProvider.ItemVH> implements Unbinder {
  protected T target;

  @UiThread
  public ClubCardDetailItemProvider$ItemVH_ViewBinding(T target, View source) {
    this.target = target;

    // Every id must exist in the row layout as a TextView, or this lookup throws while the holder
    // is being built.
    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvValue1 = Utils.findRequiredViewAsType(source, R.id.tv_value1, "field 'tvValue1'", TextView.class);
    target.tvValue2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tvValue2'", TextView.class);
    target.tvValue3 = Utils.findRequiredViewAsType(source, R.id.tv_value3, "field 'tvValue3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvKey = null;
    target.tvBalance = null;
    target.tvValue1 = null;
    target.tvValue2 = null;
    target.tvValue3 = null;

    this.target = null;
  }
}
