/*
 * ButterKnife uses this binding to fill the title, arrow and action-label fields of ContainerTitle
 * from the inflated layout by id, and unbind clears them again.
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

public class ContainerTitle_ViewBinding<T extends ContainerTitle> implements Unbinder {
  protected T target;

  @UiThread
  public ContainerTitle_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails when its id is missing from source or the view has another class, so the
    // layout must contain all three ids with these types. The quoted name labels the error.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mJumpImage = Utils.findRequiredViewAsType(source, R.id.iv_jump, "field 'mJumpImage'", ImageView.class);
    target.mActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'mActionTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTextView = null;
    target.mJumpImage = null;
    target.mActionTitle = null;

    this.target = null;
  }
}
