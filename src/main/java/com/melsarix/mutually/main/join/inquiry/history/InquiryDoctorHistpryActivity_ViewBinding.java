/*
 * Connects the history activity's toolbar and list fields to their views in the given root, and
 * clears them again on unbind. findRequiredViewAsType throws if either id is missing or the view
 * has another type.
 */
package com.melsarix.mutually.main.join.inquiry.history;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class InquiryDoctorHistpryActivity_ViewBinding<T extends InquiryDoctorHistpryActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public InquiryDoctorHistpryActivity_ViewBinding(T target, View source) {
    super(target, source.getContext());

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvDepartment = Utils.findRequiredViewAsType(source, R.id.rvDepartment, "field 'rvDepartment'", QSCSwapRecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local before super.unbind so its fields can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    target.toolbar = null;
    target.rvDepartment = null;
  }
}
