/*
 * Extends the base activity binding by looking up the rule page's toolbar, title and check-in
 * button in the content view and assigning them to the activity; unbind clears them after the base
 * unbinding.
 */
package com.melsarix.mutually.checkin;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;

public class CheckinRuleActivity_ViewBinding<T extends CheckinRuleActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public CheckinRuleActivity_ViewBinding(T target, View source) {
        super(target, source.getContext());

        target.barTool = Utils.findRequiredViewAsType
                (source, R.id.toolbar, "field 'barTool'", Toolbar.class);
        target.txtTitle = Utils.findRequiredViewAsType
                (source, R.id.title, "field 'txtTitle'", TextView.class);
        target.btnCheckin = Utils.findRequiredViewAsType
                (source, R.id.checkin, "field 'btnCheckin'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied before super.unbind so the three fields below can still be nulled
        // on it.
        T target = this.target;
        super.unbind();

        target.barTool = null;
        target.txtTitle = null;
        target.btnCheckin = null;
    }
}
