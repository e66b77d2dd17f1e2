/*
 * Fills the four view fields of EPForgotPasswordActivity from the source view by id.
 * Utils.findRequiredViewAsType fails when a view is missing or has the wrong type. unbind nulls
 * the same fields so the activity holds no view references after unbinding.
 */
package com.melsarix.buss.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;

public class EPForgotPasswordActivity_ViewBinding<T extends EPForgotPasswordActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public EPForgotPasswordActivity_ViewBinding(T target, View source) {
        super(target, source.getContext());
        target.edtMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'edtMobile'", EditText.class);
        target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'edtVerifyCode'", EditText.class);
        target.btnSendVerifyCode = Utils.findRequiredViewAsType(source, R.id.send, "field 'btnSendVerifyCode'", Button.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'btnSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before super.unbind() so the fields can still be cleared afterwards,
        // whatever the base class does with its own reference.
        T target = this.target;
        super.unbind();
        target.edtMobile = null;
        target.edtVerifyCode = null;
        target.btnSendVerifyCode = null;
        target.btnSubmit = null;
    }
}
