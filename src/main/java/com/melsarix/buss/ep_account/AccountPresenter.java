/*
 * Asks the server for the company account and passes the result to the activity's showBalance, or
 * the error to showError.
 */
package com.melsarix.buss.ep_account;

import com.melsarix.buss.account.api.LoginApi;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Loads the company account's balance.
 */
class AccountPresenter {

    private final EPAccountActivity view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    AccountPresenter(EPAccountActivity view) {
        this.view = view;
    }

    void loadBalance() {
        // Any earlier request still pending is dropped first, so only the latest answer reaches
        // the view.
        disposables.clear();
        disposables.add(LoginApi.call(LoginApi.service().company(), view::showBalance, view::showError));
    }

    void destroy() {
        disposables.clear();
    }
}
