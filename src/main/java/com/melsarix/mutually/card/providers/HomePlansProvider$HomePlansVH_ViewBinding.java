/*
 * Binds the eight view fields of a HomePlansProvider.HomePlansVH to the views with matching ids
 * under the source view, and nulls them in unbind. The eight fields are four TextViews, two
 * QSCImageViews, a RecyclerView and a Button. The holder's fields can be used only between
 * construction and unbind.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class HomePlansProvider$HomePlansVH_ViewBinding<T extends HomePlansProvider.HomePlansVH> implements Unbinder {
  protected T target;

  @UiThread
  public HomePlansProvider$HomePlansVH_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws here, so the
    // inflated layout must contain all eight.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvCountLeftInfo = Utils.findRequiredViewAsType(source, R.id.tv_count_left_info, "field 'tvCountLeftInfo'", TextView.class);
    target.tvCountRightInfo = Utils.findRequiredViewAsType(source, R.id.tv_count_right_info, "field 'tvCountRightInfo'", TextView.class);
    target.ivPlan = Utils.findRequiredViewAsType(source, R.id.iv_plan, "field 'ivPlan'", QSCImageView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", QSCImageView.class);
    target.rvIntroList = Utils.findRequiredViewAsType(source, R.id.rv_intro_list, "field 'rvIntroList'", RecyclerView.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'btnJoin'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvCount = null;
    target.tvCountLeftInfo = null;
    target.tvCountRightInfo = null;
    target.ivPlan = null;
    target.ivNew = null;
    target.rvIntroList = null;
    target.btnJoin = null;

    this.target = null;
  }
}
