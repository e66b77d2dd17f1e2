/*
 * Binds MainActivity's btn field to the required view with that id and sends its clicks, through a
 * debouncing listener, to onViewClicked. unbind lets the base class unbind first, then clears the
 * field and removes the click listener.
 */
package com.melsarix.mutually.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding<T extends MainActivity> extends BaseActivity_ViewBinding<T> {
  private View btnView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    super(target, source.getContext());

    View view;
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    // Keeps the view separately so unbind can remove its listener after the target's field has
    // been cleared.
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.btn = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
