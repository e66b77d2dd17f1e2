/*
 * Fills the image, title and row-container fields of a ProjectDetailOperateProvoder.OperateVH by
 * id, and unbind sets them and the target to null.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class ProjectDetailOperateProvoder$OperateVH_ViewBinding<T extends ProjectDetailOperateProvoder.OperateVH> implements Unbinder {
  protected T target;

  @UiThread
  public ProjectDetailOperateProvoder$OperateVH_ViewBinding(T target, View source) {
    this.target = target;

    target.qscImageView = Utils.findRequiredViewAsType(source, R.id.qsc_iv_img, "field 'qscImageView'", QSCImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The provider hangs its click listener on this view, so the layout must hold ll_item_operate
    // as a LinearLayout.
    target.llItemOperate = Utils.findRequiredViewAsType(source, R.id.ll_item_operate, "field 'llItemOperate'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qscImageView = null;
    target.tvTitle = null;
    target.llItemOperate = null;

    this.target = null;
  }
}
