/*
 * Connects the activity's toolbar field to its view, after the base binding has set up its own
 * part, and clears the field again on unbind.
 */
package com.melsarix.mutually.main.my;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;

public class MyClubCardActivity_ViewBinding<T extends MyClubCardActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public MyClubCardActivity_ViewBinding(T target, View source) {
        super(target, source.getContext());

        // findRequiredViewAsType fails when R.id.toolbar is missing or is not a Toolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind(), so the toolbar can still be
        // cleared after the base teardown.
        T target = this.target;

        super.unbind();

        target.toolbar = null;
    }
}
