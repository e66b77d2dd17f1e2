/*
 * Binds the three text views of a waiting-list content row onto its view holder and later clears
 * them. The constructor looks up each view by id in the row layout and fails if one is missing.
 * unbind may run only once per binding.
 */
package com.melsarix.buss.employee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class EPEmployeeWaitAdapter$ContentViewHolder_ViewBinding<T extends EPEmployeeWaitAdapter.ContentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EPEmployeeWaitAdapter$ContentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCardId = Utils.findRequiredViewAsType(source, R.id.tv_card_id, "field 'tvCardId'", TextView.class);
    target.tvRelationName = Utils.findRequiredViewAsType(source, R.id.tv_relation_name, "field 'tvRelationName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvCardId = null;
    target.tvRelationName = null;

    this.target = null;
  }
}
