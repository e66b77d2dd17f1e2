/*
 * Binds the icon, tag, title and root views of a Container1008 and routes clicks on the root view
 * to onContentClick. The root view is also stored in rootView so unbind can detach its click
 * listener; otherwise the listener would keep a reference to the target after its fields are
 * cleared. Each lookup fails if its id is absent or has another type, and a second unbind throws
 * IllegalStateException.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.business.interfaces.R;

public class Container1008_ViewBinding<T extends Container1008> implements Unbinder {
  protected T target;

  private View rootView;

  @UiThread
  public Container1008_ViewBinding(final T target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onContentClick'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
    rootView = view;
    // The debouncing listener ignores a click that follows the previous one too quickly, so a fast
    // double tap does not open the link twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContentClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgIcon = null;
    target.tvTag = null;
    target.tvTitle = null;
    target.root = null;

    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
