/*
 * Fills the four view fields of a ProjectDetailHighPlanProvider.HeadVH by id, and unbind sets them
 * and the target to null, throwing IllegalStateException on a second call.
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

public class ProjectDetailHighPlanProvider$HeadVH_ViewBinding<T extends ProjectDetailHighPlanProvider.HeadVH> implements Unbinder {
  protected T target;

  @UiThread
  public ProjectDetailHighPlanProvider$HeadVH_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the layout lacks the id or holds a
    // different view type there.
    target.qscIvImg = Utils.findRequiredViewAsType(source, R.id.qsc_iv_img, "field 'qscIvImg'", QSCImageView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEvent = Utils.findRequiredViewAsType(source, R.id.tv_event, "field 'tvEvent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qscIvImg = null;
    target.tvIntro = null;
    target.tvName = null;
    target.tvEvent = null;

    // Clearing target makes any later unbind fail the check above.
    this.target = null;
  }
}
