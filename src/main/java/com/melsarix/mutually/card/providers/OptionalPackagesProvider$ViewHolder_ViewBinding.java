/*
 * Binds the views of an OptionalPackagesProvider.ViewHolder from its inflated item layout and
 * connects two click targets to the holder's onClick. The constructor finds each required view by
 * id and stores it in the holder's fields. It keeps the switch and tip views so unbind can detach
 * their listeners. unbind then nulls every field and may run only once per instance.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class OptionalPackagesProvider$ViewHolder_ViewBinding<T extends OptionalPackagesProvider.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the holder's own switchBtn field is nulled
   * separately.
   */
  private View switchBtnView;

  private View tipView;

  @UiThread
  public OptionalPackagesProvider$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'switchBtn' and method 'onClick'");
    target.switchBtn = Utils.castView(view, R.id.switch_btn, "field 'switchBtn'", SwitchCompat.class);
    switchBtnView = view;
    // Debounced clicks on the switch are passed to the holder's onClick along with the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onClick'");
    target.tvTip = Utils.castView(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
    tipView = view;
    // OptionalPackagesProvider.onBindViewHolder sets its own click listener on tvTip, which
    // replaces this one once a card is bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvName = null;
    target.tvPrice = null;
    target.switchBtn = null;
    target.tvDescription = null;
    target.tvTip = null;

    switchBtnView.setOnClickListener(null);
    switchBtnView = null;
    tipView.setOnClickListener(null);
    tipView = null;

    this.target = null;
  }
}
