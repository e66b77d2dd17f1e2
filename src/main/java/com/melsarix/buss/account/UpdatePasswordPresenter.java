package com.melsarix.buss.account;

import android.text.TextUtils;

import com.melsarix.buss.account.api.LoginApi;
import com.melsarix.mutually.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets a new password with the token of a verified SMS code; the password is entered twice.
 */
class UpdatePasswordPresenter {

    private final EPUpdatePasswordActivity view;

    UpdatePasswordPresenter(EPUpdatePasswordActivity view) {
        this.view = view;
    }

    void updatePassword(String flag, String password, String confirm) {
        if (!PasswordRules.check(view, password, confirm)) {
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("flag", flag);
        body.put("password", password);
        view.showLoading();
        LoginApi.call(LoginApi.service().updatePassword(body), result -> view.onUpdateSuccess(), view::onUpdateFailed);
    }
}
