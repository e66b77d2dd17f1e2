/*
 * Assigns the service-icon holder's image view and caption text view from the inflated row by id,
 * throwing if either is missing or of the wrong type. unbind drops both references and nulls
 * target, so a second unbind throws IllegalStateException.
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

public class MemberCardServicesIconProvider$ViewHolder_ViewBinding<T extends MemberCardServicesIconProvider.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MemberCardServicesIconProvider$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'imgIcon'", QSCImageView.class);
    target.txtText = Utils.findRequiredViewAsType(source, R.id.text, "field 'txtText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.txtText = null;
  }
}
