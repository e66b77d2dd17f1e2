/*
 * Callbacks reporting whether binding a phone succeeded, with account id or error.
 */
package com.melsarix.passport.support.listeners;

public interface BindPhoneListener {
    void onBindSucess(String accountId);
    void onBindFail(String errorMsg);
}
