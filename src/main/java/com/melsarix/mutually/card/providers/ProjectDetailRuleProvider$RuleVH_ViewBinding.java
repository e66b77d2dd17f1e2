/*
 * Connects a RuleVH to its key, value, arrow and row container views through Butter Knife's
 * Unbinder contract. The constructor looks each view up by id and stores it in the holder, failing
 * with the quoted field name if a view is absent or of another type. unbind nulls the fields and
 * the target, and throws on a second call.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class ProjectDetailRuleProvider$RuleVH_ViewBinding<T extends ProjectDetailRuleProvider.RuleVH> implements Unbinder {
  protected T target;

  @UiThread
  public ProjectDetailRuleProvider$RuleVH_ViewBinding(T target, View source) {
    this.target = target;

    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.ivArrows = Utils.findRequiredViewAsType(source, R.id.iv_arrows, "field 'ivArrows'", ImageView.class);
    target.llItemRule = Utils.findRequiredViewAsType(source, R.id.ll_item_rule, "field 'llItemRule'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvKey = null;
    target.tvValue = null;
    target.ivArrows = null;
    target.llItemRule = null;

    this.target = null;
  }
}
