/*
 * Fills the fragment's toolbar and recyclerView fields from the inflated view, using required
 * lookups cast to each field's type. unbind nulls both fields and drops the target.
 */
package com.melsarix.mutually.main.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class HelpPublicityFragment_ViewBinding<T extends HelpPublicityFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HelpPublicityFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.qsc_swap_recycler_view, "field 'recyclerView'", QSCSwapRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;

    this.target = null;
  }
}
