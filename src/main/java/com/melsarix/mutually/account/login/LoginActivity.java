/*
 * Runs a phone-number login screen: the user asks for an SMS or voice code, enters it and logs in,
 * or signs in through a third-party helper whose result is shown and passed on. Clicks go through
 * one listener to input checks and then to LoginPresenter, which reports back through the
 * package-private callbacks such as onVerifyCodeSent, onLoginFailed and onLoginSuccess. The
 * third-party info and the agreement url live in fields that survive recreation through the saved
 * Bundle. A 60-second RxJava countdown locks the request-code button and is disposed on request
 * failure and on destroy.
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

import com.facebook.drawee.generic.RoundingParams;
import com.melsarix.lib.thirdpart.ActionHelper;
import com.melsarix.lib.thirdpart.ThirdPartInfo;
import com.melsarix.lib.validator.ValidatorUtil;
import com.melsarix.lib.util.DebugLog;
import com.melsarix.mutually.R;
import com.melsarix.mutually.account.AccountEvent;
import com.melsarix.mutually.account.bean.LoginResult;
import com.melsarix.mutually.account.login.bean.LoginInputBean;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.common.SessionManager;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.wxapi.WeixinLoginHelper;
import com.melsarix.widget.QSCImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity {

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
    @ColorInt
    @BindColor(R.color.text_grey)
    int colorGrey;
    @ColorInt
    @BindColor(R.color.primary)
    int colorPrimary;
    @ColorInt
    @BindColor(R.color.text_black)
    int colorTextBlack;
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
     * Bundle keys under which onSaveInstanceState stores, and restoreState reads back, the
     * third-party info and the agreement url.
     */
    private final String thirdPartKey = "thirdpart";
    private final String agreementKey = "agreement";

    /**
     * Both collaborators are built in the constructor so they can be final; the helper is only
     * attached to this activity in onCreate and detached in onDestroy.
     */
    private final LoginPresenter presenter;
    private final WeixinLoginHelper wxHelper;

    /**
     * Set once a third-party sign-in succeeds or the saved state is restored; when non-null,
     * login() sends it along with the phone number and code.
     */
    private ThirdPartInfo thirdPartInfo;
    /**
     * Stays null or empty until setAgreementUrl supplies it or it comes back from the saved state;
     * until then the agreement link does nothing.
     */
    private String agreementUrl;
    /**
     * Null whenever no countdown is running; stopCountdown disposes it and clears it.
     */
    private Disposable countdownSubscription;


    public LoginActivity() {
        this.presenter = new LoginPresenter(this);
        this.wxHelper = new WeixinLoginHelper("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mutually_login);
        // Binding has to come before initViews and any countdown code, because the view, color and
        // string fields they use are filled here.
        ButterKnife.bind(this);
        wxHelper.attach(this);
        wxHelper.setOnResultListener(loginCallback);
        // State is restored before fetchAgreement, so a url that was already saved is not loaded
        // again.
        restoreState(savedInstanceState);
        initViews();
        fetchAgreement(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The countdown is disposed first so that no tick reaches the views after they are torn
        // down.
        stopCountdown();
        presenter.detach();
        wxHelper.detach();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(thirdPartKey, thirdPartInfo);
        outState.putString(agreementKey, agreementUrl);
        super.onSaveInstanceState(outState);
    }

    private void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            thirdPartInfo = savedInstanceState.getParcelable(thirdPartKey);
            agreementUrl = savedInstanceState.getString(agreementKey);
        }
    }

    private void initViews() {
        final Resources resources = getResources();
        final String agreement = resources.getString(R.string.mutually_login_agreement_template);
        final String policy = resources.getString(R.string.login_agreement_policy);
        // The policy name replaces the $1 placeholder, and lastIndexOf finds where it landed; the
        // template needs at least one character before and after $1, or the widened span range
        // falls outside the text.
        String finalAgreement = agreement.replace("$1", policy);
        final int index = finalAgreement.lastIndexOf(policy);
        SpannableStringBuilder span = new SpannableStringBuilder(finalAgreement);
        // The clickable range also covers the character on each side of the policy name
        span.setSpan(agreementSpan, index - 1, index + policy.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        txtAgreement.setText(span);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        txtAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        btnRequestVerifyCode.setOnClickListener(clickListener);
        btnRequestVioceVerifyCode.setOnClickListener(clickListener);
        epLogin.setOnClickListener(clickListener);
        btnLogin.setOnClickListener(clickListener);
        btnWeixin.setOnClickListener(clickListener);
    }

    /**
     * The Bundle argument is not read; the decision rests only on agreementUrl, which restoreState
     * has already filled when a saved url exists.
     */
    private void fetchAgreement(@Nullable Bundle savedInstanceState) {
        if (TextUtils.isEmpty(agreementUrl)) {
            presenter.loadAgreement();
        }
    }


    /**
     * The method is the same "sms" or "voice" string that the click listener passed. A message
     * from the server is shown as it is; otherwise the template names the code kind, using the
     * voice label for "voice" and the plain code label for anything else.
     */
    void onVerifyCodeRequestFailed(String method, String message) {
        hideLoading();
        if ("voice".equals(method)) {
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            } else {
                showToast(errTemplateRequestData.replace("$1", strVoiceVerifyCode));
            }
        } else {
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            } else {
                showToast(errTemplateRequestData.replace("$1", strVerifyCode));
            }
        }

        // The countdown that started when the request went out is cancelled, so the button can be
        // pressed again at once.
        stopCountdown();

    }

    void onVerifyCodeSent(String method) {
        hideLoading();
        showToast(R.string.login_request_verify_code_success);
    }

    void onLoginFailed(String message) {
        hideLoading();
        showToast(message);
    }

    void showException(Throwable throwable) {
        hideLoading();
        showError(throwable);
    }

    /**
     * Pending actions held by SessionManager run before the screen closes, and only if an instance
     * exists. The user's id is then recorded as the analytics sign-in, and an
     * AccountEvent.LoginSuccessEvent is posted on the default EventBus.
     */
    void onLoginSuccess(LoginResult result) {
        hideLoading();
        showToast(R.string.login_login_success);
        if (SessionManager.hasInstance()) {
            SessionManager.getInstance().runPending();
            DebugLog.log("Pending");
        }
        close();

        com.umeng.analytics.MobclickAgent.onProfileSignIn(result.getUser().getId());
        EventBus.getDefault().post(new AccountEvent.LoginSuccessEvent());
    }

    /**
     * The agreement url is supplied through this setter; agreementSpan reads it again on each tap.
     */
    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    /**
     * Storing the info here is what makes a later phone login carry it. The avatar loads only when
     * a url is present; it reuses the view's rounding params or creates new ones, and forces the
     * image to a circle.
     */
    private void showThirdPartInfo(ThirdPartInfo param) {
        thirdPartInfo = param;
        if (!TextUtils.isEmpty(thirdPartInfo.avatarUrl)) {
            RoundingParams roundingParams = imgAvatar.getHierarchy().getRoundingParams();
            if (roundingParams == null) {
                roundingParams = new RoundingParams();
            }
            roundingParams.setRoundAsCircle(true);
            imgAvatar.getHierarchy().setRoundingParams(roundingParams);
            imgAvatar.setImageURI(Uri.parse(thirdPartInfo.avatarUrl));
        }
        // The nickname switches to black text when third-party details are shown.
        txtNickname.setTextColor(colorTextBlack);
        txtNickname.setText(thirdPartInfo.nickname);
    }

    /**
     * The number is checked first for being empty and then for its format, and the first failure
     * shows its toast and stops. On success the countdown starts as soon as the request is sent,
     * not when it is confirmed; onVerifyCodeRequestFailed stops it again.
     */
    private void requestVerifyCode(String type) {
        String mobileNumber = edtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNumber)) {
            showToast(errTemplateVerifyEmpty.replace("$1", strMobileNumber));
        } else if (!ValidatorUtil.isMobile(mobileNumber)) {
            showToast(errTemplateVerifyRule.replace("$1", strMobileNumber));
        } else {
            presenter.requestVerifyCode(mobileNumber, type);
            startCountdown();
        }
    }

    /**
     * The checks run in this order: mobile empty, mobile format, code empty, code format. Only
     * when all pass is the loading view shown and the presenter called. The third-party part is
     * null unless thirdPartInfo has been set.
     */
    private void login() {
        String mobileNumber = edtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNumber)) {
            showToast(errTemplateVerifyEmpty.replace("$1", strMobileNumber));
        } else if (!ValidatorUtil.isMobile(mobileNumber)) {
            showToast(errTemplateVerifyRule.replace("$1", strMobileNumber));
        } else {
            String verifyCode = edtVerifyCode.getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                showToast(errTemplateVerifyEmpty.replace("$1", strVerifyCode));
            } else if (!ValidatorUtil.isVerifyCode(verifyCode)) {
                showToast(errTemplateVerifyRule.replace("$1", strVerifyCode));
            } else {
                showLoading(false);
                presenter.login(mobileNumber, verifyCode, thirdPartInfo == null ? null : new LoginInputBean.Thirdpart(thirdPartInfo));
            }
        }
    }

    /**
     * Loading stays shown until loginCallback reports an error, a cancel or a denial, or until one
     * of this activity's result callbacks hides it.
     */
    private void loginWithWeixin() {
        showLoading(false);
        wxHelper.login();
    }

    // Ticks once a second for 60 seconds before the button can be used again
    private void startCountdown() {
        // Any earlier countdown is cleared first, so two intervals never update the button at
        // once.
        stopCountdown();
        btnRequestVerifyCode.setEnabled(false);
        btnRequestVerifyCode.setTextColor(colorGrey);
        // An interval starting at 0 with take(61) emits the values 0 through 60; each tick is
        // moved to the main thread because it changes views.
        countdownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(61L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Value 60 is the last one and restores the button. Before that the label
                        // shows 60 minus the tick, so tick 0 shows 60, tick 15 shows 45 and tick
                        // 59 shows 1.
                        if (aLong == 60) {
                            btnRequestVerifyCode.setTextColor(colorPrimary);
                            btnRequestVerifyCode.setText(R.string.login_request_verify_code);
                            btnRequestVerifyCode.setEnabled(true);
                        } else {
                            btnRequestVerifyCode.setText(strTemplateRetryRequestVerifyCode.replace("$1", String.valueOf(60 - aLong)));
                        }
                    }
                });
    }

    /**
     * Resets the button even when no countdown is running, so the failure and destroy paths can
     * call it freely.
     */
    private void stopCountdown() {
        btnRequestVerifyCode.setTextColor(colorPrimary);
        btnRequestVerifyCode.setText(R.string.login_request_verify_code);
        btnRequestVerifyCode.setEnabled(true);
        if (countdownSubscription != null) {
            if (!countdownSubscription.isDisposed()) {
                countdownSubscription.dispose();
            }
            countdownSubscription = null;
        }
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views are matched by identity against the bound fields; the two code buttons differ
            // only in the method string, "sms" or "voice".
            if (v == btnRequestVerifyCode) {
                requestVerifyCode("sms");
            } else if (v == btnRequestVioceVerifyCode) {
                requestVerifyCode("voice");
            } else if (v == epLogin) {
                presenter.epLogin();
            } else if (v == btnLogin) {
                login();
            } else if (v == btnWeixin) {
                loginWithWeixin();
            }
        }
    };


    /**
     * updateDrawState drops the default underline and draws the policy link in the primary color.
     */
    private final ClickableSpan agreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            // Taps are ignored until the url is known; after that the route receives the url, with
            // the policy name as its title.
            if (!TextUtils.isEmpty(agreementUrl)) {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("url", agreementUrl);
                paramsMap.put("title", getString(R.string.login_agreement_policy));
                Router.navigate(getContext(), "/hfive/hfive", paramsMap, false);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(colorPrimary);
        }
    };

    /**
     * Only results for ActionHelper.STATE_LOGIN are handled; results for any other state are
     * ignored.
     */
    private final ActionHelper.OnResultListener loginCallback = new ActionHelper.OnResultListener() {
        @Override
        public void onResult(int state, int action, Object... results) {
            if (state == ActionHelper.STATE_LOGIN) {
                switch (action) {
                    case ActionHelper.ACTION_SUCCESS:
                        DebugLog.log("Success:" + (results.length > 0 ? results[0] : null));
                        // On success the first result must be a ThirdPartInfo; it is shown and
                        // handed to the presenter, which takes the login from there while the
                        // loading view stays up.
                        if (results.length > 0 && results[0] instanceof ThirdPartInfo) {
                            ThirdPartInfo param = (ThirdPartInfo) results[0];
                            showThirdPartInfo(param);
                            presenter.thirdPartLogin(param);
                        }
                        break;
                    // An error, a cancel and a denial all end the loading that loginWithWeixin
                    // showed; only a denial tells the user, with a toast.
                    case ActionHelper.ACTION_ERROR:
                        hideLoading();
                        if (results.length > 0 && results[0] instanceof Throwable) {
                            ((Throwable) results[0]).printStackTrace();
                        }
                        break;
                    case ActionHelper.ACTION_CANCEL:
                        hideLoading();
                        DebugLog.log("User cancel");
                        break;
                    case ActionHelper.ACTION_DENIED:
                        hideLoading();
                        DebugLog.log("授权验证失败");
                        showToast(R.string.err_auth_failed);
                        break;
                }
            }
        }
    };
}
