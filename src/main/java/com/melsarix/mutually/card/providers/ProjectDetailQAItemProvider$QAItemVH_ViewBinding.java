/*
 * Connects a QAItemVH to the views in its inflated row layout through Butter Knife's Unbinder
 * contract. The constructor looks up each view by id and stores it in the matching holder field.
 * unbind clears those fields and drops the target, so it may be called only once per binding.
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

public class ProjectDetailQAItemProvider$QAItemVH_ViewBinding<T extends ProjectDetailQAItemProvider.QAItemVH> implements Unbinder {
  protected T target;

  @UiThread
  public ProjectDetailQAItemProvider$QAItemVH_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.ivArrows = Utils.findRequiredViewAsType(source, R.id.iv_arrows, "field 'ivArrows'", ImageView.class);
    target.llAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'llAnswer'", LinearLayout.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvQuestion = null;
    target.ivArrows = null;
    target.llAnswer = null;
    target.tvAnswer = null;
    target.vLine = null;

    this.target = null;
  }
}
