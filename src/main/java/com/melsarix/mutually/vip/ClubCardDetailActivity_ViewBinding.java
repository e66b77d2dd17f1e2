/*
 * Binds the card list and the recharge button on top of the base activity bindings; the button has
 * no field of its own and only forwards clicks to recharge.
 */
package com.melsarix.mutually.vip;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class ClubCardDetailActivity_ViewBinding<T extends ClubCardDetailActivity> extends BaseActivity_ViewBinding<T> {
  private View rechargeView;

  @UiThread
  public ClubCardDetailActivity_ViewBinding(final T target, View source) {
    super(target, source.getContext());

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.qsc_swap_recycler_view, "field 'recyclerView'", QSCSwapRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_recharge, "method 'recharge'");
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
    // The target is read into a local before super.unbind, so the field below is still cleared on
    // the same activity even if the base resets this.target.
    T target = this.target;

    super.unbind();
    target.recyclerView = null;

    rechargeView.setOnClickListener(null);
    rechargeView = null;

  }
}
