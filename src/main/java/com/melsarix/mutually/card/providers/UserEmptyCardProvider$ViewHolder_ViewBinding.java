/*
 * Looks up the empty-state logo and the find-member button in the row view by id and stores them
 * on a UserEmptyCardProvider.ViewHolder. unbind drops both views and the target. A missing or
 * wrongly typed view makes the lookup throw, and a second unbind throws IllegalStateException.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class UserEmptyCardProvider$ViewHolder_ViewBinding<T extends UserEmptyCardProvider.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UserEmptyCardProvider$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.emptyLogo = Utils.findRequiredViewAsType(source, R.id.empty_logo, "field 'emptyLogo'", ImageView.class);
    target.btnFindMember = Utils.findRequiredViewAsType(source, R.id.btn_find_member, "field 'btnFindMember'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyLogo = null;
    target.btnFindMember = null;

    this.target = null;
  }
}
