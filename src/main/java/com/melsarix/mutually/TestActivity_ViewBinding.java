/*
 * Connects TestActivity to its layout. On construction it finds the required RecyclerView with id
 * recycler_view and stores it in reycler. unbind clears that field after the base binding's own
 * unbind runs.
 */
package com.melsarix.mutually;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melsarix.mutually.base.BaseActivity_ViewBinding;

public class TestActivity_ViewBinding<T extends TestActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public TestActivity_ViewBinding(T activity, View view) {
        super(activity, view.getContext());
        activity.reycler = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'reycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.reycler = null;
    }
}
