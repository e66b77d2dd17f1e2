/*
 * Binds Container1067's eight view fields from the source view by id. It also wires the exchange
 * row's click to onExchageClick through a DebouncingOnClickListener. unbind reverses this by
 * clearing each field and the click listener, then dropping the target, so a second unbind throws
 * IllegalStateException.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.business.interfaces.R;

public class Container1067_ViewBinding<T extends Container1067> implements Unbinder {
  protected T target;

  /**
   * The row view is kept here so unbind can remove its click listener after the target's field has
   * been nulled.
   */
  private View llExchangeView;

  @UiThread public Container1067_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_gold_num, "field 'tvGoldNum'", TextView.class);
    target.tvExchangeCount = Utils.findRequiredViewAsType(source, R.id.tv_exchange_count, "field 'tvExchangeCount'", TextView.class);
    target.imgExchange = Utils.findRequiredViewAsType(source, R.id.img_exchange, "field 'imgExchange'", ImageView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    View view;
    // The row is looked up once, then cast for the field and reused for the click listener.
    view = Utils.findRequiredView(source, R.id.ll_exchange, "field 'llExchange' and method 'onExchageClick'");
    target.llExchange = Utils.castView(view, R.id.ll_exchange, "field 'llExchange'", LinearLayout.class);
    llExchangeView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap reaches
    // onExchageClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onExchageClick(v);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check rejects any repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTag = null;
    target.imgBg = null;
    target.tvTitle = null;
    target.tvGoldNum = null;
    target.tvExchangeCount = null;
    target.imgExchange = null;
    target.tvExchange = null;
    target.llExchange = null;

    llExchangeView.setOnClickListener(null);
    llExchangeView = null;

    this.target = null;
  }
}
