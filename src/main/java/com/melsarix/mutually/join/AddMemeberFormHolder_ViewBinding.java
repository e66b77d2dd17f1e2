/*
 * Binds the holder's view fields and index template string from the inflated layout, and clears
 * them again on unbind. The constructor looks up each view by id and fails if a required one is
 * missing or has the wrong type. unbind nulls the view fields and the stored target, so a second
 * unbind throws IllegalStateException.
 */
package com.melsarix.mutually.join;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class AddMemeberFormHolder_ViewBinding<T extends AddMemeberFormHolder> implements Unbinder {
    protected T target;

    @UiThread
    public AddMemeberFormHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.viewGap = Utils.findRequiredView(source, R.id.gap, "field 'viewGap'");
        target.barAction = Utils.findRequiredView(source, R.id.action_bar, "field 'barAction'");
        target.txtIndex = Utils.findRequiredViewAsType(source, R.id.index, "field 'txtIndex'", TextView.class);
        target.txtDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'txtDelete'", TextView.class);
        target.edtName = Utils.findRequiredViewAsType(source, R.id.name, "field 'edtName'", EditText.class);
        target.edtIdentity = Utils.findRequiredViewAsType(source, R.id.identity, "field 'edtIdentity'", EditText.class);
        target.txtType = Utils.findRequiredViewAsType(source, R.id.type, "field 'txtType'", TextView.class);
        // The template comes from a string resource and, unlike the view fields, is not cleared in
        // unbind.
        target.strIndexTemplate = source.getResources().getString(R.string.add_member_index_template);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewGap = null;
        target.barAction = null;
        target.txtIndex = null;
        target.txtDelete = null;
        target.edtName = null;
        target.edtIdentity = null;
        target.txtType = null;

        // Dropping the target is what makes a repeated unbind fail the check above.
        this.target = null;
    }
}
