/*
 * Callbacks reporting whether a third-party bind succeeded, with account id or error.
 */
package com.melsarix.passport.support.listeners;

public interface BindThirdpartyListener {
    void onBindSucess(String accountId);
    void onBindFail(String errorMsg);
}
