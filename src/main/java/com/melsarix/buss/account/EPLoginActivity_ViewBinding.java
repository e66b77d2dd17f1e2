/*
 * Fills the five view fields of EPLoginActivity by id and resolves the primary color. unbind nulls
 * the view fields and leaves the int color alone.
 */
package com.melsarix.buss.account;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;

public class EPLoginActivity_ViewBinding<T extends EPLoginActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public EPLoginActivity_ViewBinding(T target, View source) {
        super(target, source.getContext());

        target.edtUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'edtUsername'", EditText.class);
        target.edtPwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'edtPwd'", EditText.class);
        target.txtForgot = Utils.findRequiredViewAsType(source, R.id.forgot, "field 'txtForgot'", TextView.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.login, "field 'btnLogin'", Button.class);
        target.txtJoin = Utils.findRequiredViewAsType(source, R.id.join, "field 'txtJoin'", TextView.class);

        Context context = source.getContext();
        // ContextCompat.getColor resolves the color resource to an ARGB int for the source view's
        // context.
        target.colorPrimary = ContextCompat.getColor(context, R.color.ep_primary);
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind() so the view fields can still be cleared
        // afterwards.
        T target = this.target;
        super.unbind();

        target.edtUsername = null;
        target.edtPwd = null;
        target.txtForgot = null;
        target.btnLogin = null;
        target.txtJoin = null;
    }
}
