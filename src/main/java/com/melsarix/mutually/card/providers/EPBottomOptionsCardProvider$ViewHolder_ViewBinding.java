/*
 * Fills the title, price and choice-icon fields of an EPBottomOptionsCardProvider.ViewHolder from
 * its row view. Each view is looked up by id and cast, with an exception if it is absent. unbind
 * nulls the three fields and the target, so a second unbind throws.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class EPBottomOptionsCardProvider$ViewHolder_ViewBinding<T extends EPBottomOptionsCardProvider.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EPBottomOptionsCardProvider$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'ivChoose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvPrice = null;
    target.ivChoose = null;

    this.target = null;
  }
}
