/*
 * Connects Container1041's annotated fields to views inside the inflated layout, and later undoes
 * that. The constructor looks up each id in source, casts the view to the field's type and assigns
 * it into the target. It also gives icon_layout a debounced click listener that forwards to
 * onContentClick. unbind clears those fields and the listener, and a second call throws because
 * target is already null.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.business.interfaces.R;
import com.business.modulation.sdk.view.containers.divider.ContainerBottomDivider;

public class Container1041_ViewBinding<T extends Container1041> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can still remove the click listener after target.iconLayout has been
   * set to null.
   */
  private View iconLayoutView;

  @UiThread
  public Container1041_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has another type, so the
    // layout must contain all ten views.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.imgLeftArrow = Utils.findRequiredViewAsType(source, R.id.img_left_arrow, "field 'imgLeftArrow'", ImageView.class);
    // Looked up once as a plain View because it serves both the field and the click binding; the
    // cast for the field follows.
    View view = Utils.findRequiredView(source, R.id.icon_layout, "field 'iconLayout' and method 'onContentClick'");
    target.iconLayout = Utils.castView(view, R.id.icon_layout, "field 'iconLayout'", LinearLayout.class);
    iconLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContentClick(v);
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll__, "field 'll'", LinearLayout.class);
    target.tvStepsNum = Utils.findRequiredViewAsType(source, R.id.tv_steps_num, "field 'tvStepsNum'", TextView.class);
    target.llBooth = Utils.findRequiredViewAsType(source, R.id.ll_booth, "field 'llBooth'", LinearLayout.class);
    target.tvUnknowSteps = Utils.findRequiredViewAsType(source, R.id.tv_unknow_steps, "field 'tvUnknowSteps'", TextView.class);
    target.unLoginLayout = Utils.findRequiredViewAsType(source, R.id.un_login_layout, "field 'unLoginLayout'", RelativeLayout.class);
    target.containerBottomDivider = Utils.findRequiredViewAsType(source, R.id.container_bottom_divider, "field 'containerBottomDivider'", ContainerBottomDivider.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvLogin = null;
    target.imgLeftArrow = null;
    target.iconLayout = null;
    target.ll = null;
    target.tvStepsNum = null;
    target.llBooth = null;
    target.tvUnknowSteps = null;
    target.unLoginLayout = null;
    target.containerBottomDivider = null;

    iconLayoutView.setOnClickListener(null);
    iconLayoutView = null;

    this.target = null;
  }
}
