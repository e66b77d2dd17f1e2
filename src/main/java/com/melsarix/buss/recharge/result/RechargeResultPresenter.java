/*
 * init reads the trade number that RechargeHelper put in the intent, asks the server for that
 * order's state, and sets the state's name as the screen's text. release drops a request still
 * pending.
 */
package com.melsarix.buss.recharge.result;

import android.content.Intent;

import com.melsarix.buss.account.api.LoginApi;
import com.melsarix.buss.ep_account.RechargeHelper;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Shows the state of the recharge order the screen was opened for.
 */
class RechargeResultPresenter {

    private final EPRechargeResultActivity view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    RechargeResultPresenter(EPRechargeResultActivity view) {
        this.view = view;
    }

    void init(Intent intent) {
        String tradeNo = intent.getStringExtra(RechargeHelper.KEY_TRADE_NO);
        // Without a trade number no request is made and the text is left unchanged.
        if (tradeNo == null) {
            return;
        }
        disposables.add(LoginApi.call(LoginApi.service().rechargeState(tradeNo),
                state -> view.setStateText(state.stateName), view::showError));
    }

    void release() {
        disposables.clear();
    }
}
