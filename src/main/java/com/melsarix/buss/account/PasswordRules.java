/*
 * Checks a new password and its confirmation, toasting the first broken rule and returning false.
 */
package com.melsarix.buss.account;

import android.text.TextUtils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity;

/**
 * The password rules of the set-password screens: 6 to 20 characters, entered twice alike.
 */
class PasswordRules {

    static boolean check(BaseActivity view, String password, String confirm) {
        // isEmpty runs first, so a null password gets the length toast instead of throwing. For
        // example, 5 chars fail, 6 and 20 pass, and 21 fail.
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
            view.showToastRes(R.string.ep_pwd_length);
            return false;
        }
        // The length is checked first, so a short pair that also differs only shows the length
        // message.
        if (!password.equals(confirm)) {
            view.showToastRes(R.string.ep_pwd_not_same);
            return false;
        }
        return true;
    }
}
