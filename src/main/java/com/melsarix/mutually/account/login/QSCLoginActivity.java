/*
 * Drives a phone-number login screen: the user enters a mobile number, asks for an SMS or voice
 * verification code, then submits number and code to LoginPresenter, optionally with a Weixin
 * third-party profile obtained earlier. Clicks on the five action views all go through one shared
 * listener that dispatches by view identity. For Weixin, authorize is called, and authListener
 * then shows the returned profile and hands it to the presenter. That profile and the agreement
 * URL survive recreation through the saved-state bundle, while countDownDisposable holds a
 * 60-second timer that locks the code button after each request.
 */
package com.melsarix.mutually.account.login;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.lib.auth.AuthManager;
import com.melsarix.lib.thirdpart.ActionHelper;
import com.melsarix.lib.thirdpart.ThirdPartInfo;
import com.melsarix.lib.util.DebugLog;
import com.melsarix.lib.validator.ValidatorUtil;
import com.melsarix.mutually.R;
import com.melsarix.mutually.account.login.bean.LoginInputBean;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.wxapi.WeixinLoginHelper;
import com.melsarix.widget.QSCImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class QSCLoginActivity extends BaseActivity {

    /**
     * Colours injected by ButterKnife.bind in onCreate: grey marks the locked code button, primary
     * marks it when enabled and tints the agreement link, and black is applied to the nickname
     * once a third-party user is shown.
     */
    @BindColor(R.color.text_grey)
    @ColorInt
    int colorGrey;
    @BindColor(R.color.primary)
    @ColorInt
    int colorPrimary;
    @BindColor(R.color.text_black)
    @ColorInt
    int colorTextBlack;

    /**
     * View fields stay null until ButterKnife.bind runs, so initViews and every click path depend
     * on bind having happened first.
     */
    @BindView(R.id.avatar)
    QSCImageView imgAvatar;
    @BindView(R.id.nickname)
    TextView txtNickname;
    @BindView(R.id.mobile)
    EditText edtMobile;
    @BindView(R.id.verify_code)
    EditText edtVerifyCode;
    @BindView(R.id.request_verify_code)
    TextView btnRequestVerifyCode;
    @BindView(R.id.login)
    Button btnLogin;
    @BindView(R.id.voice)
    TextView btnRequestVioceVerifyCode;
    @BindView(R.id.ep_login)
    TextView epLogin;
    @BindView(R.id.agreement)
    TextView txtAgreement;
    @BindView(R.id.wx)
    ImageView btnWeixin;

    /**
     * Strings named as templates carry a "$1" placeholder filled with String.replace, e.g. the
     * empty-check template combined with strMobileNumber or strVerifyCode.
     */
    @BindString(R.string.app_verify_code)
    String strVerifyCode;
    @BindString(R.string.app_voice_verify_code)
    String strVoiceVerifyCode;
    @BindString(R.string.login_verify_code_timer_template)
    String strTemplateRetryRequestVerifyCode;

    @BindString(R.string.app_mobile_no)
    String strMobileNumber;
    @BindString(R.string.err_verify_empty_template)
    String errTemplateVerifyEmpty;
    @BindString(R.string.err_verify_rule_template)
    String errTemplateVerifyRule;
    @BindString(R.string.err_verify_request_data_failed_template)
    String errTemplateRequestData;


    /**
     * Bundle keys shared by onSaveInstanceState and restoreState; both sides must use the same key
     * or the value is lost on recreation.
     */
    private final String thirdpartKey = "thirdpart";
    private final String agreementKey = "agreement";

    private final LoginPresenter presenter = new LoginPresenter(this);
    private final WeixinLoginHelper wxAuthHelper = new WeixinLoginHelper("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
    /**
     * The action is chosen by comparing identity with the bound views, and a view not listed here
     * is ignored. The "sms" and "voice" strings become the type sent to the presenter;
     * onVerifyCodeRequestFailed treats "voice" specially and any other type as SMS.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnRequestVerifyCode) {
                requestVerifyCode("sms");
            } else if (v == btnRequestVioceVerifyCode) {
                requestVerifyCode("voice");
            } else if (v == epLogin) {
                presenter.epLogin();
            } else if (v == btnLogin) {
                submitLogin();
            } else if (v == btnWeixin) {
                loginWithWeixin();
            }
        }
    };
    /**
     * Opens the agreement through the "/hfive/hfive" route with url and title parameters; while
     * agreementUrl is still empty the tap does nothing.
     */
    private final ClickableSpan agreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            if (!TextUtils.isEmpty(agreementUrl)) {
                Map<String, String> params = new HashMap<>();
                params.put("url", agreementUrl);
                params.put("title", getString(R.string.login_agreement_policy));
                Router.navigate(getActivity(), "/hfive/hfive", params, false);
            }
        }

        // Drops the default underline and recolours the link text with the primary colour.
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(colorPrimary);
        }
    };
    /**
     * Only login-state events are handled, and other types are ignored. Error, cancel and denied
     * each hide the loading dialog opened by loginWithWeixin; success does not hide it.
     */
    private final AuthManager.AuthListener authListener = new AuthManager.AuthListener() {
        @Override
        public void onAuthResult(int type, int code, Object... bundle) {
            if (type == ActionHelper.STATE_LOGIN) {
                switch (code) {
                    // success
                    case ActionHelper.ACTION_SUCCESS:
                        DebugLog.log("Success:" + (bundle.length > 0 ? bundle[0] : null));
                        // A success without a ThirdPartInfo in bundle[0] is only logged, so the
                        // loading dialog from loginWithWeixin stays on screen.
                        if (bundle.length > 0 && bundle[0] instanceof ThirdPartInfo) {
                            ThirdPartInfo user = (ThirdPartInfo) bundle[0];
                            showThirdpartUser(user);
                            presenter.thirdPartLogin(user);
                        }
                        break;
                    // error
                    case ActionHelper.ACTION_ERROR:
                        hideLoading();
                        if (bundle.length > 0 && bundle[0] instanceof Throwable) {
                            ((Throwable) bundle[0]).printStackTrace();
                        }
                        break;
                    // cancelled by the user
                    case ActionHelper.ACTION_CANCEL:
                        hideLoading();
                        DebugLog.log("User cancel");
                        break;
                    // authorization failed
                    case ActionHelper.ACTION_DENIED:
                        hideLoading();
                        DebugLog.log("授权验证失败");
                        showToastRes(R.string.err_auth_failed);
                        break;
                }
            }
        }
    };

    /**
     * Set by showThirdpartUser or restored from the bundle; when non-null, submitLogin wraps it in
     * LoginInputBean.Thirdpart and sends it with the login.
     */
    private ThirdPartInfo thirdpartUser;
    /**
     * Handle of the running countdown; it is null before the first request and after
     * resetVerifyCodeButton.
     */
    private Disposable countDownDisposable;
    /**
     * Null until setAgreementUrl or restoreState supplies it; fetchAgreementIfMissing checks it
     * for emptiness to decide whether to ask the presenter.
     */
    private String agreementUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind must follow setContentView so the views exist, and it must come before initViews,
        // which uses them. The auth listener is registered before any click can start authorize.
        setContentView(R.layout.mutually_login);
        ButterKnife.bind(this);
        wxAuthHelper.attach(this);
        wxAuthHelper.setAuthListener(authListener);

        // State is restored before the agreement check, so a recreated activity that already holds
        // the URL skips the request.
        restoreState(savedInstanceState);
        initViews();
        fetchAgreementIfMissing(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Presenter, auth helper and countdown are released before super.onDestroy().
        presenter.destroy();
        wxAuthHelper.release();
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // ThirdPartInfo is stored as a Parcelable; a null user or URL is saved as null and comes
        // back as null.
        outState.putParcelable(thirdpartKey, thirdpartUser);
        outState.putString(agreementKey, agreementUrl);
        super.onSaveInstanceState(outState);
    }

    private void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            thirdpartUser = savedInstanceState.getParcelable(thirdpartKey);
            agreementUrl = savedInstanceState.getString(agreementKey);
        }
    }

    private void initViews() {
        Resources res = getResources();
        String strAgreement = res.getString(R.string.mutually_login_agreement_template);
        String strPolicy = res.getString(R.string.login_agreement_policy);
        strAgreement = strAgreement.replace("$1", strPolicy);
        int start = strAgreement.lastIndexOf(strPolicy);
        SpannableStringBuilder spb = new SpannableStringBuilder(strAgreement);
        // the clickable span also covers one character on each side of the policy name
        spb.setSpan(agreementSpan, start - 1, start + strPolicy.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        txtAgreement.setText(spb);
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the text still
        // renders but clicks do nothing.
        txtAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        btnRequestVerifyCode.setOnClickListener(clickListener);
        btnRequestVioceVerifyCode.setOnClickListener(clickListener);
        epLogin.setOnClickListener(clickListener);
        btnLogin.setOnClickListener(clickListener);
        btnWeixin.setOnClickListener(clickListener);
    }

    /**
     * Asks the presenter only when neither restoreState nor an earlier setAgreementUrl supplied a
     * URL.
     */
    private void fetchAgreementIfMissing(@Nullable Bundle savedInstanceState) {
        if (TextUtils.isEmpty(agreementUrl)) {
            presenter.requestAgreement();
        }
    }

    /**
     * Shows the server message if there is one; otherwise it fills the failure template with the
     * voice or SMS label. It then unlocks the request button and stops the countdown that
     * requestVerifyCode started.
     */
    void onVerifyCodeRequestFailed(String type, String errMsg) {
        hideLoading();
        if ("voice".equals(type)) {
            if (!TextUtils.isEmpty(errMsg)) {
                showToast(errMsg);
            } else {
                showToast(errTemplateRequestData.replace("$1", strVoiceVerifyCode));
            }
        } else {
            if (!TextUtils.isEmpty(errMsg)) {
                showToast(errMsg);
            } else {
                showToast(errTemplateRequestData.replace("$1", strVerifyCode));
            }
        }
        resetVerifyCodeButton();
    }

    /**
     * Only hides loading and shows a success toast; the countdown started when the request was
     * sent keeps running.
     */
    void onVerifyCodeSent(String type) {
        hideLoading();
        showToastRes(R.string.login_request_verify_code_success);
    }

    /**
     * The stored value is also what onSaveInstanceState persists, so a recreated activity does not
     * fetch it again.
     */
    public void setAgreementUrl(String url) {
        agreementUrl = url;
    }

    /**
     * Keeps the profile for submitLogin and state saving. The avatar is shown as a circle only
     * when a URL exists, reusing any rounding params already on the hierarchy, and the nickname
     * text turns black.
     */
    private void showThirdpartUser(ThirdPartInfo thirdpartUser) {
        this.thirdpartUser = thirdpartUser;
        if (!TextUtils.isEmpty(thirdpartUser.avatarUrl)) {
            com.facebook.drawee.generic.RoundingParams roundingParams = imgAvatar.getHierarchy().getRoundingParams();
            if (roundingParams == null) {
                roundingParams = new com.facebook.drawee.generic.RoundingParams();
            }
            roundingParams.setRoundAsCircle(true);

            imgAvatar.getHierarchy().setRoundingParams(roundingParams);
            imgAvatar.setImageURI(Uri.parse(thirdpartUser.avatarUrl));
        }
        txtNickname.setTextColor(colorTextBlack);
        txtNickname.setText(thirdpartUser.nickname);
    }

    /**
     * Checks the trimmed number for emptiness first, then for format. The countdown starts as soon
     * as the request is sent, not when the server replies, so a failed request relies on
     * onVerifyCodeRequestFailed to undo it.
     */
    private void requestVerifyCode(String type) {
        String mobile = edtMobile.getText().toString().trim();

        if (TextUtils.isEmpty(mobile)) {
            showToast(errTemplateVerifyEmpty.replace("$1", strMobileNumber));
        } else if (!ValidatorUtil.isMobile(mobile)) {
            showToast(errTemplateVerifyRule.replace("$1", strMobileNumber));
        } else {
            presenter.requestVerifyCode(mobile, type);
            startCountDown();
        }
    }

    /**
     * Checks the number before the code, so only the first problem is reported. For example, an
     * empty number with an empty code shows only the mobile-number message.
     */
    private void submitLogin() {
        String mobile = edtMobile.getText().toString().trim();

        if (TextUtils.isEmpty(mobile)) {
            showToast(errTemplateVerifyEmpty.replace("$1", strMobileNumber));
        } else if (!ValidatorUtil.isMobile(mobile)) {
            showToast(errTemplateVerifyRule.replace("$1", strMobileNumber));
        } else {
            String verifyCode = edtVerifyCode.getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                showToast(errTemplateVerifyEmpty.replace("$1", strVerifyCode));
            } else if (!ValidatorUtil.isVerifyCode(verifyCode)) {
                showToast(errTemplateVerifyRule.replace("$1", strVerifyCode));
            } else {
                showLoadingDialog(false);
                // A third-party profile, if one was obtained, goes with the login; otherwise null
                // is passed.
                presenter.login(mobile, verifyCode,
                        thirdpartUser == null ? null : new LoginInputBean.Thirdpart(thirdpartUser));
            }
        }
    }

    private void loginWithWeixin() {
        showLoadingDialog(false);
        wxAuthHelper.authorize();
    }

    // ticks once per second for 60 seconds, then re-enables the button
    private void startCountDown() {
        // The previous countdown is disposed first so two timers never write to the button at
        // once.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        btnRequestVerifyCode.setEnabled(false);
        btnRequestVerifyCode.setTextColor(colorGrey);
        // interval emits tick 0 at once, and take(61) yields ticks 0 through 60. Tick 0 shows 60,
        // tick 59 shows 1, and tick 60 restores the label and re-enables the button. observeOn
        // moves the ticks to the main thread, since interval emits on a background scheduler.
        countDownDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(61L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) throws Exception {
                        if (number == 60) {
                            btnRequestVerifyCode.setTextColor(colorPrimary);
                            btnRequestVerifyCode.setText(R.string.login_request_verify_code);
                            btnRequestVerifyCode.setEnabled(true);
                        } else {
                            btnRequestVerifyCode.setText(strTemplateRetryRequestVerifyCode.replace("$1", String.valueOf(60 - number)));
                        }
                    }
                });
    }

    /**
     * Stops the countdown early: it unlocks the button at once and disposes the timer so a later
     * tick cannot relabel it. Setting the field to null lets startCountDown and onDestroy skip it.
     */
    private void resetVerifyCodeButton() {
        btnRequestVerifyCode.setTextColor(colorPrimary);
        btnRequestVerifyCode.setText(R.string.login_request_verify_code);
        btnRequestVerifyCode.setEnabled(true);
        if (countDownDisposable != null) {
            if (!countDownDisposable.isDisposed()) {
                countDownDisposable.dispose();
            }
            countDownDisposable = null;
        }
    }

}
