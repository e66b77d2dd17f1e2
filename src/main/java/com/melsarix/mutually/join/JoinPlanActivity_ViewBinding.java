/*
 * Assigns JoinPlanActivity's view fields from a source view and wires the recharge button to
 * target.recharge() through a debouncing click listener. unbind clears those fields and removes
 * the listener.
 */
package com.melsarix.mutually.join;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class JoinPlanActivity_ViewBinding<T extends JoinPlanActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The button is kept here so unbind can remove its listener after the target's field has been
   * cleared.
   */
  private View rechargeView;

  @UiThread
  public JoinPlanActivity_ViewBinding(final T target, View source) {
    super(target, source.getContext());

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.qsc_swap_recycler_view, "field 'recyclerView'", QSCSwapRecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // The description string names both the field and the click method so a lookup failure can
    // report them.
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'recharge'");
    target.btnRecharge = Utils.castView(view, R.id
        .btn_recharge, "field 'btnRecharge'", Button.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recharge();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local before super.unbind runs, so clearing the fields below
    // does not rely on this.target afterwards.
    T target = this.target;
    super.unbind();

    target.recyclerView = null;
    target.llBottom = null;
    target.tvAgreement = null;
    target.toolbar = null;
    target.btnRecharge = null;

    rechargeView.setOnClickListener(null);
    rechargeView = null;
  }
}
