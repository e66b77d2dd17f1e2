/*
 * Fills the two text-view fields of an InquiryDoctorDescCardProvider holder from its item view,
 * and unbind sets them back to null so the holder no longer refers to those views.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class InquiryDoctorDescCardProvider$ViewHolder_ViewBinding<T extends InquiryDoctorDescCardProvider.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InquiryDoctorDescCardProvider$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A cleared binding has a null target, so a second call to unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvDescription = null;

    this.target = null;
  }
}
