/*
 * Connects the views of a Container1003 to its fields and sends clicks on six views to its handler
 * methods. unbind undoes both. The constructor looks up each view by id in the source hierarchy
 * and casts it to the field's type. For each clickable view it also keeps the view in a private
 * field, so unbind can remove the listener later. All listeners are DebouncingOnClickListener
 * instances, which filter rapid repeat taps before calling the handler. unbind may run only once
 * per binding, because a second call finds target null and throws.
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

public class Container1003_ViewBinding<T extends Container1003> implements Unbinder {
  /**
   * Holds the bound container until unbind sets it to null. The null check at the top of unbind
   * relies on this to detect a second call.
   */
  protected T target;

  /**
   * This and the five View fields below it exist only so that unbind can remove the click listener
   * from the exact view the listener was attached to.
   */
  private View noVipLayoutView;

  private View noVipBtnView;

  private View vipLayoutView;

  private View vipOpenBtnView;

  private View settings1View;

  private View settings2View;

  @UiThread
  public Container1003_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so an error for a missing
    // view says which members needed it.
    view = Utils.findRequiredView(source, R.id.ll_root_novip, "field 'mNoVipLayout' and method 'onNoVipLayoutClick'");
    // castView checks that the view found above really is a ViewGroup before assigning it to the
    // field.
    target.mNoVipLayout = Utils.castView(view, R.id.ll_root_novip, "field 'mNoVipLayout'", ViewGroup.class);
    noVipLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoVipLayoutClick(v);
      }
    });
    // Views that have a field but no click handler are found and cast in one call. They are not
    // kept in this class because there is no listener to remove later.
    target.mNoVipIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon_novip, "field 'mNoVipIcon'", ImageView.class);
    target.mNoVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_novip_title, "field 'mNoVipTitle'", TextView.class);
    target.imgLeftArrow = Utils.findRequiredViewAsType(source, R.id.img_left_arrow, "field 'imgLeftArrow'", ImageView.class);
    target.mNoVipSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_novip_sub_title, "field 'mNoVipSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_novip_btn, "field 'mNoVipBtn' and method 'onNoVipPayClick'");
    target.mNoVipBtn = Utils.castView(view, R.id.tv_novip_btn, "field 'mNoVipBtn'", TextView.class);
    noVipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoVipPayClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_root_vip, "field 'mVipLayout' and method 'onVipLayoutClick'");
    target.mVipLayout = Utils.castView(view, R.id.ll_root_vip, "field 'mVipLayout'", ViewGroup.class);
    vipLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVipLayoutClick(v);
      }
    });
    target.mVipIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon_vip, "field 'mVipIcon'", ImageView.class);
    target.mVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_vip, "field 'mVipTitle'", TextView.class);
    target.mVipSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title_vip, "field 'mVipSubTitle'", TextView.class);
    target.mVipRankName = Utils.findRequiredViewAsType(source, R.id.tv_vip_rank_vip, "field 'mVipRankName'", TextView.class);
    target.imgVipRankVip = Utils.findRequiredViewAsType(source, R.id.img_vip_rank_vip, "field 'imgVipRankVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_vip_open_btn, "field 'mVipOpenBtn' and method 'onVipPayClick'");
    target.mVipOpenBtn = Utils.castView(view, R.id.tv_vip_open_btn, "field 'mVipOpenBtn'", TextView.class);
    vipOpenBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVipPayClick(v);
      }
    });
    target.mVipBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_vip, "field 'mVipBottomLayout'", ViewGroup.class);
    target.imgTypeIcon = Utils.findRequiredViewAsType(source, R.id.img_type_icon, "field 'imgTypeIcon'", ImageView.class);
    // iv_settings1 has a click method but no target field, so this private reference is the only
    // place the view is held.
    view = Utils.findRequiredView(source, R.id.iv_settings1, "method 'onContentClick1'");
    settings1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContentClick1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_settings2, "method 'onContentClick2'");
    settings2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContentClick2(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local so that the null check and all the clearing below work on the
    // same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every view field on the container so it no longer holds views from the layout after
    // unbinding.
    target.mNoVipLayout = null;
    target.mNoVipIcon = null;
    target.mNoVipTitle = null;
    target.imgLeftArrow = null;
    target.mNoVipSubTitle = null;
    target.mNoVipBtn = null;
    target.mVipLayout = null;
    target.mVipIcon = null;
    target.mVipTitle = null;
    target.mVipSubTitle = null;
    target.mVipRankName = null;
    target.imgVipRankVip = null;
    target.mVipOpenBtn = null;
    target.mVipBottomLayout = null;
    target.imgTypeIcon = null;

    // Each anonymous listener captures target, so removing it from the view breaks that reference
    // before the view field is dropped.
    noVipLayoutView.setOnClickListener(null);
    noVipLayoutView = null;
    noVipBtnView.setOnClickListener(null);
    noVipBtnView = null;
    vipLayoutView.setOnClickListener(null);
    vipLayoutView = null;
    vipOpenBtnView.setOnClickListener(null);
    vipOpenBtnView = null;
    settings1View.setOnClickListener(null);
    settings1View = null;
    settings2View.setOnClickListener(null);
    settings2View = null;

    // Cleared last; any further unbind call will now hit the IllegalStateException above.
    this.target = null;
  }
}
