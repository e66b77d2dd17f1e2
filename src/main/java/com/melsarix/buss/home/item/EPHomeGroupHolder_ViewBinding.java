/*
 * Binds the group holder's title and subtitle views by id, and throws on a missing or mistyped
 * view. The title id comes from the imported design-library R and the subtitle from the app's R,
 * matching the holder's annotations. Unbind nulls both fields, and a second call throws because
 * target is already cleared.
 */
package com.melsarix.buss.home.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EPHomeGroupHolder_ViewBinding<T extends EPHomeGroupHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EPHomeGroupHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextView.class);
    target.txtSubtitle = Utils.findRequiredViewAsType(source, com.melsarix.mutually.R.id.subtitle, "field 'txtSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.txtSubtitle = null;

    this.target = null;
  }
}
