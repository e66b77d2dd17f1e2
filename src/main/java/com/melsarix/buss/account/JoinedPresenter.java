/*
 * Validates the password pair through PasswordRules, then posts flag, member and password to the
 * joined endpoint. On success the returned token is saved as the session before the view learns
 * whether employees exist. The confirm value is only compared and is never sent.
 */
package com.melsarix.buss.account;

import com.melsarix.buss.account.api.LoginApi;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Sets the password of the account made by a company's application and logs it in.
 */
class JoinedPresenter {

    private final EPJoinedActivity view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    JoinedPresenter(EPJoinedActivity view) {
        this.view = view;
    }

    void submit(String flag, String member, String password, String confirm) {
        if (!PasswordRules.check(view, password, confirm)) {
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("flag", flag);
        body.put("member", member);
        body.put("password", password);
        view.showLoading();
        disposables.add(LoginApi.call(LoginApi.service().joined(body), result -> {
            // The token is saved first, so any request the view starts from onJoinSuccess already
            // carries it.
            LoginApi.saveToken(result.token);
            view.onJoinSuccess(result.employeeExists);
        }, view::onJoinFailed));
    }

    /**
     * Disposes a pending submit so its callbacks no longer run.
     */
    void detach() {
        disposables.clear();
    }
}
