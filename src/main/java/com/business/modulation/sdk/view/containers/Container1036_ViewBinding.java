/*
 * Binds Container1036's twelve view fields by id and connects two clickable views: the link title
 * to `showMotionMethod` and the change title to `changeMotionData`, both through debouncing
 * listeners. `unbind` clears the fields, detaches both listeners and fails if it is called a
 * second time.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.business.interfaces.R;

public class Container1036_ViewBinding<T extends Container1036> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so that `unbind` can remove their listeners after the target's
   * fields are cleared.
   */
  private View changeTitleView;

  private View linkTitleView;

  @UiThread
  public Container1036_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'mRoot'", ViewGroup.class);
    target.mLiteIcon = Utils.findRequiredViewAsType(source, R.id.iv_lite_icon, "field 'mLiteIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mSubTitle'", TextView.class);
    // A missing view fails here, with a message naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_link_title, "field 'mLinkTitle' and method 'showMotionMethod'");
    target.mLinkTitle = Utils.castView(view, R.id.tv_link_title, "field 'mLinkTitle'", TextView.class);
    linkTitleView = view;
    // The listener captures `target`, so this view keeps the container reachable until it is
    // unbound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMotionMethod(v);
      }
    });
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", ImageView.class);
    target.mDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'mDesc1'", TextView.class);
    target.mDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'mDesc2'", TextView.class);
    target.mDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_desc3, "field 'mDesc3'", TextView.class);
    target.mDesc4 = Utils.findRequiredViewAsType(source, R.id.tv_desc4, "field 'mDesc4'", TextView.class);
    target.mDesc5 = Utils.findRequiredViewAsType(source, R.id.tv_desc5, "field 'mDesc5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_title, "field 'mChange' and method 'changeMotionData'");
    target.mChange = Utils.castView(view, R.id.tv_change_title, "field 'mChange'", TextView.class);
    changeTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeMotionData(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // `target` is null only after a previous `unbind`, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoot = null;
    target.mLiteIcon = null;
    target.mTitle = null;
    target.mSubTitle = null;
    target.mLinkTitle = null;
    target.mIcon = null;
    target.mDesc1 = null;
    target.mDesc2 = null;
    target.mDesc3 = null;
    target.mDesc4 = null;
    target.mDesc5 = null;
    target.mChange = null;

    // Detaching the listeners drops the views' references to the container through the captured
    // target.
    linkTitleView.setOnClickListener(null);
    linkTitleView = null;
    changeTitleView.setOnClickListener(null);
    changeTitleView = null;

    this.target = null;
  }
}
