/*
 * Assigns Container1028's five view fields from the views found by id in an inflated layout and
 * nulls them on unbind. It attaches no listeners, so click handling is left to the container. Each
 * lookup throws if the id is missing or the view has another type.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.business.interfaces.R;

public class Container1028_ViewBinding<T extends Container1028> implements Unbinder {
  protected T target;

  @UiThread
  public Container1028_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvTogo = Utils.findRequiredViewAsType(source, R.id.tv_togo, "field 'tvTogo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBg = null;
    target.tvTitle = null;
    target.tvDescribe = null;
    target.rlRoot = null;
    target.tvTogo = null;

    this.target = null;
  }
}
