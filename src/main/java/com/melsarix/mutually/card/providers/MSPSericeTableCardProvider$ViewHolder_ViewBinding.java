/*
 * Looks up ensureTableView by id in the inflated row and stores it on the table-card holder,
 * throwing if the view is missing or of another type. unbind nulls the field and throws if the
 * bindings were already cleared.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.pay.widget.EnsureTableView;

public class MSPSericeTableCardProvider$ViewHolder_ViewBinding<T extends MSPSericeTableCardProvider.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MSPSericeTableCardProvider$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ensureTableView = Utils.findRequiredViewAsType(source, R.id.ensureTableView, "field 'ensureTableView'", EnsureTableView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ensureTableView = null;
  }
}
