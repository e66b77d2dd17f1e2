/*
 * recharge posts the amount and, when the server returns an order, pay hands that order to
 * PayService. Whatever the payment outcome, showResult closes this screen and opens the result
 * screen with the order's trade number under KEY_TRADE_NO.
 */
package com.melsarix.buss.ep_account;

import android.content.Intent;

import com.melsarix.buss.account.api.LoginApi;
import com.melsarix.buss.recharge.EPRechargeActivity;
import com.melsarix.buss.recharge.EPRechargeBean;
import com.melsarix.buss.recharge.result.EPRechargeResultActivity;
import com.melsarix.lib.paylib.PayCallback;
import com.melsarix.lib.paylib.PayService;
import com.melsarix.lib.paylib.params.PayParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Recharges the company account: the server makes an order for the amount, the order is paid
 * through the pay service, and the result screen then shows the order's state.
 */
public class RechargeHelper {

    /**
     * The intent extra key shared with the result screen's presenter, which reads the trade number
     * back from it.
     */
    public static final String KEY_TRADE_NO = "trade_no";

    private final EPRechargeActivity view;

    public RechargeHelper(EPRechargeActivity view) {
        this.view = view;
    }

    public void recharge(String amount) {
        Map<String, String> body = new HashMap<>();
        body.put("amount", amount);
        // A failed order request ends the loading state and shows the error, and no payment is
        // attempted.
        LoginApi.call(LoginApi.service().recharge(body), this::pay, e -> {
            view.hideLoading();
            view.showError(e);
        });
    }

    private void pay(final EPRechargeBean order) {
        // Success, error and cancel all lead to the same result screen, so the state shown comes
        // from the server's order whichever callback fires.
        PayService.getInstance().pay(view, new PayParams(view, order), 1, new PayCallback() {
            @Override
            public void onSuccess() {
                showResult(order);
            }

            @Override
            public void onError(Throwable t) {
                showResult(order);
            }

            @Override
            public void onCancel() {
                showResult(order);
            }
        });
    }

    private void showResult(EPRechargeBean order) {
        view.hideLoading();
        view.startActivity(new Intent(view, EPRechargeResultActivity.class).putExtra(KEY_TRADE_NO, order.tradeNo));
        // Finishing takes the recharge screen off the back stack, so going back from the result
        // does not return to the form.
        view.finish();
    }
}
