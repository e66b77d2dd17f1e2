/*
 * Fills the ivEp image field of an EnterpriseCardProvider.ViewHolder by id, and throws if that
 * view is absent. unbind nulls the field and the target, so a second call throws.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class EnterpriseCardProvider$ViewHolder_ViewBinding<T extends EnterpriseCardProvider.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EnterpriseCardProvider$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivEp = Utils.findRequiredViewAsType(source, R.id.iv_ep, "field 'ivEp'", QSCImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivEp = null;

    this.target = null;
  }
}
