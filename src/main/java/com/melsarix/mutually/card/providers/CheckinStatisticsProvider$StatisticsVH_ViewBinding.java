/*
 * Binds a CheckinStatisticsProvider row's container layout and four value text views into its
 * holder, and nulls them on unbind. The constructor runs inside CommonVh's constructor, so the
 * fields are set before any bind call uses them.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class CheckinStatisticsProvider$StatisticsVH_ViewBinding<T extends CheckinStatisticsProvider.StatisticsVH> implements Unbinder {
  protected T target;

  @UiThread
  public CheckinStatisticsProvider$StatisticsVH_ViewBinding(T target, View source) {
    this.target = target;

    // llItem must be a LinearLayout in the row layout; otherwise the lookup throws and the holder
    // cannot be built.
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.tvValue1 = Utils.findRequiredViewAsType(source, R.id.tv_value1, "field 'tvValue1'", TextView.class);
    target.tvValue2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tvValue2'", TextView.class);
    target.tvValue3 = Utils.findRequiredViewAsType(source, R.id.tv_value3, "field 'tvValue3'", TextView.class);
    target.tvValue4 = Utils.findRequiredViewAsType(source, R.id.tv_value4, "field 'tvValue4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; after target is cleared, a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llItem = null;
    target.tvValue1 = null;
    target.tvValue2 = null;
    target.tvValue3 = null;
    target.tvValue4 = null;

    this.target = null;
  }
}
