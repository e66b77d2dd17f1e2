/*
 * Finds the label, payment-type icon and payment-type text of a PayProvider.ViewHolder by id and
 * stores them in the holder's fields. No listeners are attached, so unbind only clears those
 * fields and the target.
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

public class PayProvider$ViewHolder_ViewBinding<T extends PayProvider.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PayProvider$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // tvLable is used as spelled in the holder; renaming it there needs the same change here and
    // in the message text.
    target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
    target.ivPayType = Utils.findRequiredViewAsType(source, R.id.iv_pay_type, "field 'ivPayType'", ImageView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLable = null;
    target.ivPayType = null;
    target.tvPayType = null;

    this.target = null;
  }
}
