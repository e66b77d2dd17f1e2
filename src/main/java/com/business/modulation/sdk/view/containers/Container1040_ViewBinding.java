/*
 * Binds the container's icon and title views from the source view's icon and tv_title ids. unbind
 * nulls the two fields and the target, after which any further unbind throws.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.business.interfaces.R;

public class Container1040_ViewBinding<T extends Container1040> implements Unbinder {
  protected T target;

  @UiThread
  public Container1040_ViewBinding(T target, View source) {
    this.target = target;

    // This looks up the id icon, not iv_icon as some other containers do. It throws if that view
    // is missing or is not an ImageView.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of the first unbind, so only one call succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIcon = null;
    target.mTitle = null;

    this.target = null;
  }
}
