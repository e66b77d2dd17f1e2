/*
 * Connects a CheckinStatusHolder to its view. The constructor finds the title and icon views by
 * id, checks their types and stores them on the holder. unbind clears both references and can run
 * only once.
 */
package com.melsarix.mutually.checkin.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class CheckinStatusHolder_ViewBinding<T extends CheckinStatusHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CheckinStatusHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'imgIcon'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.imgIcon = null;

    this.target = null;
  }
}
