/*
 * Binds the five TextView fields of a HelpNumberListProviders.ListVH to the views with matching
 * ids inside its item view, and releases them again. The constructor fills every field at once and
 * unbind clears them, so the holder's fields are usable only between those two calls.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class HelpNumberListProviders$ListVH_ViewBinding<T extends HelpNumberListProviders.ListVH> implements Unbinder {
  protected T target;

  @UiThread
  public HelpNumberListProviders$ListVH_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is not a TextView, so a layout
    // change shows up when the binding is built rather than at first use.
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvWeek = null;
    target.tvDate = null;
    target.tvMoney = null;
    target.tvId = null;
    target.tvType = null;

    this.target = null;
  }
}
