/*
 * Connects an OperateVH holder to the image, title and container views of its row by resource id,
 * throwing an exception that names the field when one is missing. Unbind clears those fields, and
 * a second unbind throws because the first call has already released the target.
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

public class ProjectDetailOperateItemProvoder$OperateVH_ViewBinding<T extends ProjectDetailOperateItemProvoder.OperateVH> implements Unbinder {
  protected T target;

  @UiThread
  public ProjectDetailOperateItemProvoder$OperateVH_ViewBinding(T target, View source) {
    this.target = target;

    target.qscImageView = Utils.findRequiredViewAsType(source, R.id.qsc_iv_img, "field 'qscImageView'", QSCImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llItemOperate = Utils.findRequiredViewAsType(source, R.id.ll_item_operate, "field 'llItemOperate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the holder's references to the row views, and nulling target
    // afterwards marks this binding as cleared.
    target.qscImageView = null;
    target.tvTitle = null;
    target.llItemOperate = null;

    this.target = null;
  }
}
