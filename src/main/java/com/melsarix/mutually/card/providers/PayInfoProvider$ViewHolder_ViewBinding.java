/*
 * Binds the views of a PayInfoProvider.ViewHolder: the price text, the arrow icon, the content and
 * right-side containers, and a nested RecyclerView. Only the arrow gets a click listener here,
 * which calls the holder's no-argument onClick. The arrow view is kept so unbind can remove that
 * listener before nulling the fields and the target.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class PayInfoProvider$ViewHolder_ViewBinding<T extends PayInfoProvider.ViewHolder> implements Unbinder {
  protected T target;

  private View arrowsView;

  @UiThread
  public PayInfoProvider$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_arrows, "field 'ivArrows' and method 'onClick'");
    target.ivArrows = Utils.castView(view, R.id.iv_arrows, "field 'ivArrows'", ImageView.class);
    arrowsView = view;
    // Debounced taps on the arrow call target.onClick() with no arguments. Expanding and
    // collapsing is done by the listener PayInfoProvider sets on llRight.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    // llRight gets no listener here; PayInfoProvider attaches one on each bind.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPrice = null;
    target.ivArrows = null;
    target.llContent = null;
    target.llRight = null;
    target.recyclerView = null;

    // Removing the listener drops its reference to the holder before the view field is released.
    arrowsView.setOnClickListener(null);
    arrowsView = null;

    this.target = null;
  }
}
