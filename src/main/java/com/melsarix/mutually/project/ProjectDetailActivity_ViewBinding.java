/*
 * Binds ProjectDetailActivity's list, invite button and join button to the layout, and routes
 * clicks on the two buttons to onClickShare and onClickAddJoin. Each lookup requires the view to
 * exist and be of the given type, and each click listener ignores rapid repeat clicks. unbind
 * clears the three fields, removes both listeners and drops the stored views.
 */
package com.melsarix.mutually.project;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class ProjectDetailActivity_ViewBinding<T extends ProjectDetailActivity> extends BaseActivity_ViewBinding<T> {
  private View viewInvite;
  private View viewJoin;

  @UiThread
  public ProjectDetailActivity_ViewBinding(final T target, View source) {
    super(target, source.getContext());

    // The list view needs no click handler, so it is found and cast in one call and is not kept
    // for unbinding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.qsc_swap_recycler_view, "field 'recyclerView'", QSCSwapRecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.invite, "field 'btnInvite' and method 'onClickShare'");
    target.btnInvite = Utils.castView(view, R.id.invite, "field 'btnInvite'", TextView.class);
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.join, "field 'txtJoin' and method 'onClickAddJoin'");
    target.txtJoin = Utils.castView(view, R.id.join, "field 'txtJoin'", TextView.class);
    viewJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddJoin();
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind runs, then used below to clear the activity's view fields.
    T target = this.target;
    super.unbind();

    target.recyclerView = null;
    target.btnInvite = null;
    target.txtJoin = null;

    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewJoin.setOnClickListener(null);
    viewJoin = null;
  }
}
