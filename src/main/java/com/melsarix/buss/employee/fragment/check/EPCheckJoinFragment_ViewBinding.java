/*
 * Connects EPCheckJoinFragment's fields to views found by id, and routes clicks on the left,
 * right, refresh and invitation views to its onViewClicked. The constructor keeps each clickable
 * view so unbind can detach its listener. unbind nulls every field and kept reference so the view
 * tree no longer points at the fragment. It is valid only once per binding.
 */
package com.melsarix.buss.employee.fragment.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class EPCheckJoinFragment_ViewBinding<T extends EPCheckJoinFragment> implements Unbinder {
  protected T target;

  private View viewBtnLeft;

  private View viewBtnRight;

  private View viewIvRefresh;

  private View viewIvInvitation;

  @UiThread
  public EPCheckJoinFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", QSCSwapRecyclerView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is a TextView.
    View view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", TextView.class);
    viewBtnLeft = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all such listeners
    // and re-enables it on the next main-thread pass. When two taps come nearly together, even on
    // different buttons, only the first one is delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    viewIvRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invitation, "field 'ivInvitation' and method 'onViewClicked'");
    target.ivInvitation = Utils.castView(view, R.id.iv_invitation, "field 'ivInvitation'", ImageView.class);
    viewIvInvitation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.rlHeader = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.llBottom = null;
    target.ivRefresh = null;
    target.ivInvitation = null;

    // Listeners are removed before the references are dropped. The views may outlive the binding,
    // and otherwise they would keep target reachable.
    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewIvRefresh.setOnClickListener(null);
    viewIvRefresh = null;
    viewIvInvitation.setOnClickListener(null);
    viewIvInvitation = null;

    this.target = null;
  }
}
