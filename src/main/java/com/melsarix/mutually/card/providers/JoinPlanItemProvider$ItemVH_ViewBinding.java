/*
 * Fetches the five text views, the selection mark and the clickable row layout of a
 * JoinPlanItemProvider.ItemVH from its item view; unbind clears all seven before dropping the
 * target. The constructor must run first, and a second unbind throws.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class JoinPlanItemProvider$ItemVH_ViewBinding<T extends JoinPlanItemProvider.ItemVH> implements Unbinder {
  protected T target;

  @UiThread
  public JoinPlanItemProvider$ItemVH_ViewBinding(T target, View source) {
    this.target = target;

    target.tvNameKey = Utils.findRequiredViewAsType(source, R.id.tv_name_key, "field 'tvNameKey'", TextView.class);
    target.tvNameValue = Utils.findRequiredViewAsType(source, R.id.tv_name_value, "field 'tvNameValue'", TextView.class);
    target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'tvPlan'", TextView.class);
    target.tvCardIdKey = Utils.findRequiredViewAsType(source, R.id.tv_card_id_key, "field 'tvCardIdKey'", TextView.class);
    target.tvCardIdValue = Utils.findRequiredViewAsType(source, R.id.tv_card_id_value, "field 'tvCardIdValue'", TextView.class);
    // iv_selected must be an ImageView and rl_item a RelativeLayout, because the provider toggles
    // the visibility of the first and the selected state and click listener of the second.
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNameKey = null;
    target.tvNameValue = null;
    target.tvPlan = null;
    target.tvCardIdKey = null;
    target.tvCardIdValue = null;
    target.ivSelected = null;
    target.rlItem = null;

    // With target null, the check at the top of unbind fails on any later call.
    this.target = null;
  }
}
