/*
 * Loads the contact holder's template string from resources and finds its container view. It fails
 * when the container is missing or not a LinearLayout. Unbind clears only the container, so the
 * string field keeps its value; a second unbind throws.
 */
package com.melsarix.buss.home.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class EPHomeContactHolder_ViewBinding<T extends EPHomeContactHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EPHomeContactHolder_ViewBinding(T target, View source) {
    this.target = target;

    int intL = R.string.ep_home_contact_template;
    target.strTemplate = source.getResources().getString(intL);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;

    this.target = null;
  }
}
