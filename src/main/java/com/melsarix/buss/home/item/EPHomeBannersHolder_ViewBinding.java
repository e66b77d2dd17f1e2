/*
 * Finds the banner holder's pager and indicator by id in the constructor, and throws when either
 * is missing or has the wrong type. Unbind nulls both fields, and a second unbind throws because
 * target is already cleared.
 */
package com.melsarix.buss.home.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

import me.relex.circleindicator.CircleIndicator;

public class EPHomeBannersHolder_ViewBinding<T extends EPHomeBannersHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EPHomeBannersHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the fields are cleared; the adapter that the holder set on the pager stays attached.
    target.pager = null;
    target.indicator = null;

    this.target = null;
  }
}
