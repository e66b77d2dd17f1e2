/*
 * Binds Container1010's two parallel items, each a content layout plus an icon, a title and a
 * content text. Clicks on the first layout go to rootClick1 and clicks on the second go to
 * rootClick2, through ButterKnife's debouncing listener. The two layouts are also kept in private
 * fields so unbind can detach their listeners after clearing the target's fields. unbind throws
 * IllegalStateException if called again.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.business.interfaces.R;

public class Container1010_ViewBinding<T extends Container1010> implements Unbinder {
  protected T target;

  private View contentLayout1View;

  private View contentLayout2View;

  @UiThread
  public Container1010_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.content_layout1, "field 'mContentLayout1' and method 'rootClick1'");
    // Assigned with no cast, so the target's field takes a plain View.
    target.mContentLayout1 = view;
    contentLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rootClick1(v);
      }
    });
    target.mIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'mIcon1'", ImageView.class);
    target.mTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'mTitle1'", TextView.class);
    target.mContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'mContent1'", TextView.class);
    // The second item repeats the first item's pattern with its own ids and handler.
    view = Utils.findRequiredView(source, R.id.content_layout2, "field 'mContentLayout2' and method 'rootClick2'");
    target.mContentLayout2 = view;
    contentLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rootClick2(v);
      }
    });
    target.mIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'mIcon2'", ImageView.class);
    target.mTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'mTitle2'", TextView.class);
    target.mContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'mContent2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeat unbind; target becomes null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentLayout1 = null;
    target.mIcon1 = null;
    target.mTitle1 = null;
    target.mContent1 = null;
    target.mContentLayout2 = null;
    target.mIcon2 = null;
    target.mTitle2 = null;
    target.mContent2 = null;

    // Listeners are detached through the saved copies, because the target's layout fields were set
    // to null above.
    contentLayout1View.setOnClickListener(null);
    contentLayout1View = null;
    contentLayout2View.setOnClickListener(null);
    contentLayout2View = null;

    this.target = null;
  }
}
