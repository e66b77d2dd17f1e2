/*
 * Binds the department screen's views. The constructor looks up the toolbar, the history row and
 * the department list in the source view and assigns them to the activity's fields. unbind sets
 * those fields back to null.
 */
package com.melsarix.mutually.main.join.inquiry.department;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class InquiryDepartmentActivity_ViewBinding<T extends InquiryDepartmentActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public InquiryDepartmentActivity_ViewBinding(T target, View source) {
        super(target, source.getContext());

        // findRequiredViewAsType fails if the id is absent or the view is of another type, and
        // names the field in its message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.llSeeHistory = Utils.findRequiredViewAsType(source, R.id.ll_see_history, "field 'llSeeHistory'", LinearLayout.class);
        target.rvDepartment = Utils.findRequiredViewAsType(source, R.id.rvDepartment, "field 'rvDepartment'", QSCSwapRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();
        target.toolbar = null;
        target.llSeeHistory = null;
        target.rvDepartment = null;
    }
}
