/*
 * Rejects empty credentials with a toast, otherwise posts them to the login endpoint. On success
 * it saves the token before handing the whole result to the view, so later LoginApi calls carry
 * it.
 */
package com.melsarix.buss.account;

import android.text.TextUtils;

import com.melsarix.buss.account.api.LoginApi;
import com.melsarix.mutually.R;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Logs the company account in with user name and password and keeps its token.
 */
class LoginPresenter {

    private final EPLoginActivity view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    LoginPresenter(EPLoginActivity view) {
        this.view = view;
    }

    void login(String username, String password) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            view.showToastRes(R.string.ep_login_input_empty);
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("username", username);
        body.put("password", password);
        view.showLoading();
        // The disposable is kept so detach can cancel a login still in flight. Network errors and
        // refusals wrapped by LoginApi.call both reach onLoginFailed.
        disposables.add(LoginApi.call(LoginApi.service().login(body), result -> {
            LoginApi.saveToken(result.token);
            view.onLoginSuccess(result);
        }, view::onLoginFailed));
    }

    void detach() {
        disposables.clear();
    }
}
