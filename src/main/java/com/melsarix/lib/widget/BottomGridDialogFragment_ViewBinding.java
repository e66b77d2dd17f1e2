/*
 * Connects the fragment's grid and action button to the inflated bottom sheet layout and clears
 * them again. A missing or wrongly typed view fails at bind time, and calling unbind a second time
 * throws.
 */
package com.melsarix.lib.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class BottomGridDialogFragment_ViewBinding<T extends BottomGridDialogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BottomGridDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // R.id.container must be a RecyclerView, because the fragment sets a GridLayoutManager on it.
    target.grid = Utils.findRequiredViewAsType(source, R.id.container, "field 'grid'", RecyclerView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.action, "field 'btnAction'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target acts as the "already unbound" flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.grid = null;
    target.btnAction = null;

    this.target = null;
  }
}
