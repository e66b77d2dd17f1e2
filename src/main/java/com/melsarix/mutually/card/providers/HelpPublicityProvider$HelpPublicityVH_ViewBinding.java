/*
 * Binds the six view fields of a HelpPublicityProvider.HelpPublicityVH to the views with matching
 * ids under the given source view, and clears them in unbind. The six fields are two
 * QSCImageViews, three TextViews and one RelativeLayout. They are valid only between construction
 * and unbind.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class HelpPublicityProvider$HelpPublicityVH_ViewBinding<T extends HelpPublicityProvider.HelpPublicityVH> implements Unbinder {
  protected T target;

  @UiThread
  public HelpPublicityProvider$HelpPublicityVH_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so the
    // inflated layout must keep all six ids.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", QSCImageView.class);
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", QSCImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAvatar = null;
    target.tvEventName = null;
    target.tvTime = null;
    target.ivFlag = null;
    target.tvName = null;
    target.rlItem = null;

    this.target = null;
  }
}
