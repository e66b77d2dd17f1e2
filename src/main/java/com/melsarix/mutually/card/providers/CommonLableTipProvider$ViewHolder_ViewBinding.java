/*
 * Binds the label, content and tip text views of a CommonLableTipProvider row into its ViewHolder
 * and releases them on unbind. ButterKnife.bind in CommonVh reaches the constructor. Each lookup
 * throws if its id is missing or is not a TextView, and unbind throws once the target has already
 * been cleared.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class CommonLableTipProvider$ViewHolder_ViewBinding<T extends CommonLableTipProvider.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommonLableTipProvider$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLable = null;
    target.tvContent = null;
    target.tvTip = null;

    this.target = null;
  }
}
