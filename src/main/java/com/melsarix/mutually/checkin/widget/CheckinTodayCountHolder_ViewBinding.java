/*
 * Connects a CheckinTodayCountHolder to its view. The constructor finds the count text view by id
 * with a type check and loads the template string from resources. unbind clears the view reference
 * but leaves the string in place.
 */
package com.melsarix.mutually.checkin.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class CheckinTodayCountHolder_ViewBinding<T extends CheckinTodayCountHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CheckinTodayCountHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'txtCount'", TextView.class);

    target.templateCount = source.getResources().getString(R.string.checkin_home_today_record_template);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtCount = null;

    this.target = null;
  }
}
