/*
 * Fills the advantage holder's three view fields by id, and clears them again on unbind. The
 * constructor fails through Utils.findRequiredViewAsType when a view is missing or has the wrong
 * type.
 */
package com.melsarix.buss.home.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EPHomeAdvantageHolder_ViewBinding<T extends EPHomeAdvantageHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EPHomeAdvantageHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The title id comes from the imported design-library R, while subtitle and container use the
    // app's R, as the holder's annotations do.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextView.class);
    target.txtSubtitle = Utils.findRequiredViewAsType(source, com.melsarix.mutually.R.id.subtitle, "field 'txtSubtitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, com.melsarix.mutually.R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.txtSubtitle = null;
    target.container = null;

    this.target = null;
  }
}
