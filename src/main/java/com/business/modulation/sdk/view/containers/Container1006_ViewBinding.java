/*
 * Assigns the six view fields of a Container1006 by id and sends clicks on rl_content to rootClick
 * through a debouncing listener. The clickable view is also kept in a private field so unbind can
 * remove its listener. unbind sets the fields to null, removes the listener and clears target, so
 * a second call throws.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.business.interfaces.R;

public class Container1006_ViewBinding<T extends Container1006> implements Unbinder {
  protected T target;

  private View rlContentView;

  @UiThread
  public Container1006_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // rl_content is both a field and the click target, so a single lookup fills the field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.rl_content, "field 'rlContent' and method 'rootClick'");
    target.rlContent = Utils.castView(view, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    rlContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rootClick(v);
      }
    });
    // The remaining views have no click handler and are only found and cast to their field types.
    target.rlContentText = Utils.findRequiredViewAsType(source, R.id.rl_content_text, "field 'rlContentText'", RelativeLayout.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.tvVipRank = Utils.findRequiredViewAsType(source, R.id.tv_vip_rank, "field 'tvVipRank'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvSubContent = Utils.findRequiredViewAsType(source, R.id.tv_sub_content, "field 'tvSubContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlContent = null;
    target.rlContentText = null;
    target.imgBg = null;
    target.tvVipRank = null;
    target.tvContent = null;
    target.tvSubContent = null;

    // The listener captures target, so it is removed from the view before the stored reference is
    // dropped.
    rlContentView.setOnClickListener(null);
    rlContentView = null;

    this.target = null;
  }
}
