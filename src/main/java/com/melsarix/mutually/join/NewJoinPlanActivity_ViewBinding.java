/*
 * Binds the activity's list, bottom bar, next button and agreement text by id on top of the base
 * activity binding, and clears them on unbind. unbind keeps a local copy of target before calling
 * super.unbind(), then nulls the four view fields through that copy.
 */
package com.melsarix.mutually.join;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class NewJoinPlanActivity_ViewBinding<T extends NewJoinPlanActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public NewJoinPlanActivity_ViewBinding(T target, View source) {
        // The base binding receives the view's context rather than the view itself.
        super(target, source.getContext());
        target.list = Utils.findRequiredViewAsType(source, R.id.qsc_swap_recycler_view, "field 'list'", QSCSwapRecyclerView.class);
        target.barBottom = Utils.findRequiredView(source, R.id.bottom_bar, "field 'barBottom'");
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'btnNext'", Button.class);
        target.txtAgreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'txtAgreement'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.list = null;
        target.barBottom = null;
        target.btnNext = null;
        target.txtAgreement = null;
    }
}
