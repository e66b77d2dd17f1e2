/*
 * Binds a UserMenuCardProvider.ViewHolder to its row. The title, the description, the content
 * container and the badge image are found by id and stored on the holder. unbind sets all of them
 * and the target back to null. Lookups throw for a missing or mistyped view, and calling unbind
 * twice throws IllegalStateException.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class UserMenuCardProvider$ViewHolder_ViewBinding<T extends UserMenuCardProvider.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UserMenuCardProvider$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvDescription = null;
    target.llContent = null;
    target.ivNew = null;

    this.target = null;
  }
}
