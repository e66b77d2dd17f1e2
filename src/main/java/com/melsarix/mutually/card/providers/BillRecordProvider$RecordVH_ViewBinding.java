/*
 * Fills the five TextView fields of a BillRecordProvider row holder from its inflated view and
 * clears them on unbind. The constructor is reached through ButterKnife.bind in CommonVh. unbind
 * also drops the target, so a second call throws IllegalStateException rather than clearing twice.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class BillRecordProvider$RecordVH_ViewBinding<T extends BillRecordProvider.RecordVH> implements Unbinder {
  protected T target;

  @UiThread
  public BillRecordProvider$RecordVH_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view under it that is not a TextView, makes the lookup throw while the
    // holder is being built.
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvWeek = null;
    target.tvDate = null;
    target.tvMoney = null;
    target.tvId = null;
    target.tvType = null;

    this.target = null;
  }
}
