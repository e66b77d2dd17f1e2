/*
 * Runs the forgotten-password SMS flow in two calls. requestVerifyCode posts the phone and stores
 * the returned token on the view. verify posts a token with the phone and code, then stores the
 * next token. Each step toasts and stops on empty input before any request, and detach cancels
 * whatever is still pending.
 */
package com.melsarix.buss.account;

import android.text.TextUtils;

import com.melsarix.buss.account.api.LoginApi;
import com.melsarix.mutually.R;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Sends the SMS code for a forgotten password and verifies it. The send answers a token for the
 * verification; the verification answers the token that lets the password be set.
 */
class ForgotPasswordPresenter {

    private final EPForgotPasswordActivity view;
    /**
     * This holds every request in flight. clear disposes them but keeps the container usable, so
     * the presenter can issue new calls after detach.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    ForgotPasswordPresenter(EPForgotPasswordActivity view) {
        this.view = view;
    }

    void requestVerifyCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            view.showToastRes(R.string.ep_input_mobile);
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("phone", mobile);
        // Loading appears only after validation passes, so the early toast returns never show a
        // spinner.
        view.showLoading();
        disposables.add(LoginApi.call(LoginApi.service().sendPasswordCode(body), result -> {
            view.setToken(result.token);
            view.onVerifyCodeSent();
        }, view::onVerifyCodeFailed));
    }

    void verify(String token, String mobile, String verifyCode) {
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(verifyCode)) {
            view.showToastRes(R.string.ep_input_verify_code);
            return;
        }
        Map<String, String> body = new HashMap<>();
        // The token itself is not checked here; the caller must pass the one the view received
        // from requestVerifyCode.
        body.put("token", token);
        body.put("phone", mobile);
        body.put("code", verifyCode);
        view.showLoading();
        disposables.add(LoginApi.call(LoginApi.service().verifyPasswordCode(body), result -> {
            // The verification reply's token replaces the earlier one on the view; it is what
            // allows the new password to be set.
            view.setToken(result.token);
            view.onPasswordUpdated();
        }, view::onVerifyFailed));
    }

    void detach() {
        disposables.clear();
    }
}
