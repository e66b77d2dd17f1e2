/*
 * Fills LoginActivity's annotated fields from a given root view and its context. The constructor
 * looks up each view by id and casts it to the field's type, then reads the three colors and seven
 * strings from resources. The superclass constructor runs first, with the same target and context,
 * and unbind reverses only the view part.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public LoginActivity_ViewBinding(T target, View source) {
        super(target, source.getContext());

        Context context = source.getContext();
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();

        // Each lookup passes a description of the field it fills, which ButterKnife uses in the
        // error it raises when the id is missing from the layout or holds another view type.
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'imgAvatar'", QSCImageView.class);
        target.txtNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'txtNickname'", TextView.class);
        target.edtMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'edtMobile'", EditText.class);
        target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'edtVerifyCode'", EditText.class);
        target.btnRequestVerifyCode = Utils.findRequiredViewAsType(source, R.id.request_verify_code, "field 'btnRequestVerifyCode'", TextView.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.login, "field 'btnLogin'", Button.class);
        target.btnRequestVioceVerifyCode = Utils.findRequiredViewAsType(source, R.id.voice, "field 'btnRequestVioceVerifyCode'", TextView.class);
        target.epLogin = Utils.findRequiredViewAsType(source, R.id.ep_login, "field 'epLogin'", TextView.class);
        target.txtAgreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'txtAgreement'", TextView.class);
        target.btnWeixin = Utils.findRequiredViewAsType(source, R.id.wx, "field 'btnWeixin'", ImageView.class);

        // Colors are resolved through ContextCompat from the same context the views came from.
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
     * The target is read into a local before the superclass unbind runs, and only the ten view
     * fields are nulled afterward; the colors and strings stay on the activity.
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
