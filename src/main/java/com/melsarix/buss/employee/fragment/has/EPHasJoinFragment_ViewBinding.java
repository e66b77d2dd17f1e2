/*
 * Connects EPHasJoinFragment's annotated fields to the views in its inflated layout and sends
 * clicks on four of them to onViewClicked. The constructor looks up each view by id, checks its
 * type, assigns it to the fragment, and keeps its own reference to every clickable view. unbind
 * reverses this: it detaches the target, nulls every view field, and removes the click listeners,
 * and it may run only once.
 */
package com.melsarix.buss.employee.fragment.has;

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

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.melsarix.mutually.R;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class EPHasJoinFragment_ViewBinding<T extends EPHasJoinFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * These four references let unbind remove the click listeners even after the target's fields
   * have been nulled.
   */
  private View rlHeaderView;

  private View btnRightView;

  private View ivRefreshView;

  private View ivInvitationView;

  @UiThread
  public EPHasJoinFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description string is used only in that error
    // message.
    view = Utils.findRequiredView(source, R.id.rl_header, "field 'rlHeader' and method 'onViewClicked'");
    target.rlHeader = Utils.castView(view, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    rlHeaderView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap runs onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Finds the view and casts it in one step, throwing if the id is missing or the view is of
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", QSCSwapRecyclerView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomsheet, "field 'bottomSheet'", BottomSheetLayout.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.ivChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'ivChoose'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRelationName = Utils.findRequiredViewAsType(source, R.id.tv_relation_name, "field 'tvRelationName'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invitation, "field 'ivInvitation' and method 'onViewClicked'");
    target.ivInvitation = Utils.castView(view, R.id.iv_invitation, "field 'ivInvitation'", ImageView.class);
    ivInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view hierarchy is gone.
    target.rlHeader = null;
    target.recyclerView = null;
    target.bottomSheet = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.llBottom = null;
    target.ivChoose = null;
    target.tvName = null;
    target.tvRelationName = null;
    target.tvBalance = null;
    target.tvState = null;
    target.ivRefresh = null;
    target.ivInvitation = null;

    // Removing the listeners drops the views' references back to the target.
    rlHeaderView.setOnClickListener(null);
    rlHeaderView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    ivInvitationView.setOnClickListener(null);
    ivInvitationView = null;
  }
}
