/*
 * Fills the single ensureTableView field of an EnsureInfoTableProvider.ViewHolder by id, and
 * throws if that view is absent. unbind nulls the field and the target, and a second call throws.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.pay.widget.EnsureTableView;

public class EnsureInfoTableProvider$ViewHolder_ViewBinding<T extends EnsureInfoTableProvider.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EnsureInfoTableProvider$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ensureTableView = Utils.findRequiredViewAsType(source, R.id.ensureTableView, "field 'ensureTableView'", EnsureTableView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ensureTableView = null;

    this.target = null;
  }
}
