/*
 * Lets a user request a verification code for a mobile number and then submit that number with the
 * code, handing both steps to ForgotPasswordPresenter. The token field is the state everything
 * shares: it is saved and restored under "flag", it decides whether submit is enabled, it is
 * passed on submit, and it is forwarded to the "/ep/pwd/update" route on success. The
 * package-private result methods (setToken, onVerifyCodeSent, onVerifyCodeFailed, onVerifyFailed,
 * onPasswordUpdated) are not called inside this class; they update the screen when results arrive.
 * A Handler runs the resend countdown by posting one message per second.
 */
package com.melsarix.buss.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.lib.exception.ApiException;
import com.melsarix.lib.util.SingleClickListener;
import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;

import java.util.concurrent.TimeUnit;

public class EPForgotPasswordActivity extends BaseActivity {

    @BindView(R.id.mobile) EditText edtMobile; // 手机号
    @BindView(R.id.verify_code) EditText edtVerifyCode; // 验证码
    @BindView(R.id.send) Button btnSendVerifyCode; // 发送
    @BindView(R.id.submit) Button btnSubmit; // 提交

    private final String flagKey = "flag";
    private final String secondsSuffix = "s";
    /**
     * Built during field initialisation, before onCreate, with this activity as its view;
     * onDestroy detaches it.
     */
    private final ForgotPasswordPresenter presenter = new ForgotPasswordPresenter(this);
    private String token; // 下一步操作通行证

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ep_forgot_pwd);
        ButterKnife.bind(this);
        // Without this restore, a token received before recreation would be lost and submit would
        // stay disabled until a new code was sent.
        if (savedInstanceState != null) token = savedInstanceState.getString(flagKey);
        bindListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(flagKey, token);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are the only thing that keeps the countdown going, so removing them stops
        // updateCountdown from touching views after destroy.
        handler.removeMessages(tickMessage);
        presenter.detach();
        super.onDestroy();
    }

    /**
     * Picks the action by comparing the clicked view with each button; both paths pass trimmed
     * input.
     */
    private final View.OnClickListener clickListener = new SingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            if (v == btnSubmit) { // 提交认证信息
                // Submit is enabled only while token is non-empty, so a click from the button
                // normally passes a real token.
                presenter.verify(token, edtMobile.getText().toString().trim(), edtVerifyCode.getText().toString().trim());
                return;
            }
            if (v == btnSendVerifyCode) { // 请求验证码
                presenter.requestVerifyCode(edtMobile.getText().toString().trim());
                return;
            }
        }
    };

    private void bindListeners() {
        btnSendVerifyCode.setOnClickListener(clickListener);
        btnSubmit.setOnClickListener(clickListener);
        // token is null here unless it was restored, so submit starts out disabled without one.
        btnSubmit.setEnabled(!TextUtils.isEmpty(token)); // 默认不可用
    }

    /**
     * Value of msg.what for countdown ticks; the message's arg1 carries the seconds still to show.
     */
    private final int tickMessage = 1;
    private final Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            boolean result = true;
            switch (msg.what) {
                case tickMessage:
                    updateCountdown(msg.arg1);
                    break;
                default:
                    result = false;
            }
            return result;
        }
    });

    /**
     * Reschedules itself through the handler: updateCountdown(60) shows "60s", disables the button
     * and posts arg1 59 for one second later; at 1 it shows "1s" and posts 0; at 0 it restores the
     * retry text and re-enables the button, so 60 labels appear over about 60 seconds.
     */
    private void updateCountdown(int timeLeft) {
        if (timeLeft > 0) {
            String text = timeLeft + secondsSuffix;

            btnSendVerifyCode.setText(text);
            if (btnSendVerifyCode.isEnabled()) btnSendVerifyCode.setEnabled(false);

            // The pre-decrement puts one second less into the next message's arg1.
            handler.sendMessageDelayed(handler.obtainMessage(tickMessage, --timeLeft, 0), TimeUnit.SECONDS.toMillis(1));
        } else {
            btnSendVerifyCode.setText(R.string.ep_forgot_pwd_retry_verify_code);
            btnSendVerifyCode.setEnabled(true);
        }
    }

    void setToken(String token) {
        this.token = token;
    }

    void onVerifyCodeSent() {
        hideLoading();
        showToastRes(R.string.login_request_verify_code_success);
        updateCountdown(60);
        // Enables submit only if setToken has already stored a non-empty token by the time the
        // code is reported sent.
        btnSubmit.setEnabled(!TextUtils.isEmpty(token));
    }

    void onVerifyCodeFailed(Throwable e) {
        hideLoading();
        // Clearing the token and disabling submit keeps a token from an earlier request from being
        // submitted after this failure.
        token = null;
        btnSubmit.setEnabled(false);
        if (e instanceof ApiException) {
            showToast(((ApiException) e).getMessage());
        } else {
            showToastRes(R.string.err_request_verify_code);
        }
    }

    void onVerifyFailed(Throwable e) {
        hideLoading();
        if (e instanceof ApiException) {
            showToast(((ApiException) e).getMessage());
        } else {
            showToastRes(R.string.err_verify_failed);
        }
    }

    void onPasswordUpdated() {
        hideLoading();
        setResult(Activity.RESULT_OK);
        finish();
        // Runs after finish(); token is still readable as a field and is handed to the
        // update-password screen.
        Router.navigate(getActivity(), "/ep/pwd/update", RouteParams.forPasswordUpdate(token), true);
    }
}
