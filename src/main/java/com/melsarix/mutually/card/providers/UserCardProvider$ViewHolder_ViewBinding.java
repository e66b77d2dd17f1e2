/*
 * Fills a UserCardProvider.ViewHolder's avatar, name and phone fields from the row view by id, and
 * clears them again on unbind. Each lookup throws when its view is missing or has another type.
 * unbind throws IllegalStateException once the bindings have already been cleared.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class UserCardProvider$ViewHolder_ViewBinding<T extends UserCardProvider.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Runs on the main thread, as all view lookups must.
   */
  @UiThread
  public UserCardProvider$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", QSCImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAvatar = null;
    target.tvName = null;
    target.tvPhone = null;

    this.target = null;
  }
}
