/*
 * Fills a QSCLoginActivity's bound fields. The constructor looks up each required view by id and
 * casts it to the field's type, then loads colours through ContextCompat and strings from the
 * context's resources. unbind clears only the view fields and leaves the colours and strings in
 * place.
 */
package com.melsarix.mutually.account.login;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;
import com.melsarix.widget.QSCImageView;

/**
 * The type parameter lets one binding serve QSCLoginActivity or a subclass, with the base binding
 * holding the target.
 */
public class QSCLoginActivity_ViewBinding<T extends QSCLoginActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public QSCLoginActivity_ViewBinding(T target, View view) {
        super(target, view.getContext());
        target.imgAvatar = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'imgAvatar'", QSCImageView.class);
        target.txtNickname = Utils.findRequiredViewAsType(view, R.id.nickname, "field 'txtNickname'", TextView.class);
        target.edtMobile = Utils.findRequiredViewAsType(view, R.id.mobile, "field 'edtMobile'", EditText.class);
        target.edtVerifyCode = Utils.findRequiredViewAsType(view, R.id.verify_code, "field 'edtVerifyCode'", EditText.class);
        target.btnRequestVerifyCode = Utils.findRequiredViewAsType(view, R.id.request_verify_code, "field 'btnRequestVerifyCode'", TextView.class);
        target.btnLogin = Utils.findRequiredViewAsType(view, R.id.login, "field 'btnLogin'", Button.class);
        target.btnRequestVioceVerifyCode = Utils.findRequiredViewAsType(view, R.id.voice, "field 'btnRequestVioceVerifyCode'", TextView.class);
        target.epLogin = Utils.findRequiredViewAsType(view, R.id.ep_login, "field 'epLogin'", TextView.class);
        target.txtAgreement = Utils.findRequiredViewAsType(view, R.id.agreement, "field 'txtAgreement'", TextView.class);
        target.btnWeixin = Utils.findRequiredViewAsType(view, R.id.wx, "field 'btnWeixin'", ImageView.class);

        Context context = view.getContext();
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        // ContextCompat.getColor chooses the Resources call that suits the running API level.
        target.colorGrey = ContextCompat.getColor(context, R.color.text_grey);
        target.colorPrimary = ContextCompat.getColor(context, R.color.primary);
        target.colorTextBlack = ContextCompat.getColor(context, R.color.text_black);
        target.strVerifyCode = res.getString(R.string.app_verify_code);
        target.strVoiceVerifyCode = res.getString(R.string.app_voice_verify_code);
        target.strTemplateRetryRequestVerifyCode = res.getString(R.string.login_verify_code_timer_template);
        target.strMobileNumber = res.getString(R.string.app_mobile_no);
        target.errTemplateVerifyEmpty = res.getString(R.string.err_verify_empty_template);
        target.errTemplateVerifyRule = res.getString(R.string.err_verify_rule_template);
        target.errTemplateRequestData = res.getString(R.string.err_verify_request_data_failed_template);
    }

    /**
     * target is captured before super.unbind runs, so the fields can still be cleared afterwards
     * whatever the base class does with its own reference. Setting the views to null stops the
     * binding from keeping the destroyed activity's views alive.
     */
    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.imgAvatar = null;
        target.txtNickname = null;
        target.edtMobile = null;
        target.edtVerifyCode = null;
        target.btnRequestVerifyCode = null;
        target.btnLogin = null;
        target.btnRequestVioceVerifyCode = null;
        target.epLogin = null;
        target.txtAgreement = null;
        target.btnWeixin = null;
    }
}
