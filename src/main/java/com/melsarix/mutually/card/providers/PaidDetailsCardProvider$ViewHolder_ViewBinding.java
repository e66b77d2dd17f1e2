/*
 * Finds the single QSCImageView of a PaidDetailsCardProvider.ViewHolder by id and assigns it to
 * the holder. unbind clears that field and the target, and throws if called a second time.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class PaidDetailsCardProvider$ViewHolder_ViewBinding<T extends PaidDetailsCardProvider.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PaidDetailsCardProvider$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws an exception naming field 'ivEp' if the layout has no view with this id or if that
    // view is not a QSCImageView.
    target.ivEp = Utils.findRequiredViewAsType(source, R.id.iv_ep, "field 'ivEp'", QSCImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivEp = null;

    this.target = null;
  }
}
