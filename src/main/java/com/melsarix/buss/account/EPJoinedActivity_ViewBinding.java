/*
 * Fills the four view fields of EPJoinedActivity by id and loads the account label string from
 * resources. unbind clears only the view fields, not the label string.
 */
package com.melsarix.buss.account;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;

public class EPJoinedActivity_ViewBinding<T extends EPJoinedActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public EPJoinedActivity_ViewBinding(T target, View source) {
        super(target, source.getContext());
        target.txtUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'txtUsername'", TextView.class);
        target.edtInput1 = Utils.findRequiredViewAsType(source, R.id.input1, "field 'edtInput1'", EditText.class);
        target.edtInput2 = Utils.findRequiredViewAsType(source, R.id.input2, "field 'edtInput2'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'btnSubmit'", Button.class);

        // Resources come from the source view; the string is read once here, so later changes to
        // the field are not reloaded.
        Resources res = source.getResources();
        target.accountLabel = res.getString(R.string.ep_login_username);
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind() so the view fields can still be nulled after the
        // base class unbinds.
        T target = this.target;
        super.unbind();
        target.txtUsername = null;
        target.edtInput1 = null;
        target.edtInput2 = null;
        target.btnSubmit = null;
    }
}
