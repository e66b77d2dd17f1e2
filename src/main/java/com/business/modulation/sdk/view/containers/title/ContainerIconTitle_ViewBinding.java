/*
 * ButterKnife uses this binding to fill the three view fields of ContainerIconTitle from the
 * inflated layout by id, and unbind clears them again.
 */
package com.business.modulation.sdk.view.containers.title;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.business.interfaces.R;

public class ContainerIconTitle_ViewBinding<T extends ContainerIconTitle> implements Unbinder {
  protected T target;

  @UiThread
  public ContainerIconTitle_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent from source or its view has another class,
    // so the layout must hold all three ids with these types. The quoted field name labels that
    // failure.
    target.mTitleIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mTitleIcon'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mJumpImage = Utils.findRequiredViewAsType(source, R.id.iv_jump, "field 'mJumpImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleIcon = null;
    target.mTitleTextView = null;
    target.mJumpImage = null;

    this.target = null;
  }
}
