/*
 * Looks up rl_root and img_bg in the source view and stores them in the container's rlRoot and
 * imgBg fields. unbind releases both views and the target so they can be collected, and it works
 * once only.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.business.interfaces.R;

public class Container1022_ViewBinding<T extends Container1022> implements Unbinder {
  protected T target;

  @UiThread
  public Container1022_ViewBinding(T target, View source) {
    this.target = target;

    // This throws if source lacks rl_root or holds another view type there, so the layout must
    // provide both ids.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, and a second call throws instead of returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlRoot = null;
    target.imgBg = null;

    this.target = null;
  }
}
