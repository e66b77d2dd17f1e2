/*
 * Fills the three view fields of EPUpdatePasswordActivity by id; each lookup fails if its view is
 * missing or has the wrong type. unbind nulls the same fields.
 */
package com.melsarix.buss.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;

public class EPUpdatePasswordActivity_ViewBinding<T extends EPUpdatePasswordActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public EPUpdatePasswordActivity_ViewBinding(T target, View source) {
        super(target, source.getContext());
        target.edtInput1 = Utils.findRequiredViewAsType(source, R.id.input1, "field 'edtInput1'", EditText.class);
        target.edtInput2 = Utils.findRequiredViewAsType(source, R.id.input2, "field 'edtInput2'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'btnSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        // Taken as a local before super.unbind() so the fields can still be cleared once the base
        // class has unbound.
        T target = this.target;
        super.unbind();
        target.edtInput1 = null;
        target.edtInput2 = null;
        target.btnSubmit = null;
    }
}
