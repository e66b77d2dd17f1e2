/*
 * Assigns MSPProjectDetailActivity's list and join button from the source view. It fails through
 * Utils if either view is missing or has the wrong type, and unbind nulls both fields. No click
 * listener is attached here; the activity sets the join listener itself in showCards.
 */
package com.melsarix.mutually.plan.msp.project;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class MSPProjectDetailActivity_ViewBinding<T extends MSPProjectDetailActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public MSPProjectDetailActivity_ViewBinding(T target, View source) {
        super(target, source.getContext());

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", QSCSwapRecyclerView.class);
        target.btnJoin = Utils.findRequiredViewAsType(source, R.id.join, "field 'btnJoin'", Button.class);
    }

    @Override
    public void unbind() {
        // Captured before the base unbind so both fields can still be cleared.
        T target = this.target;
        super.unbind();
        target.list = null;
        target.btnJoin = null;
    }
}
