package com.melsarix.mutually.pay.result;

import android.content.Intent;

import com.melsarix.mutually.router.RouteParams;

/**
 * Reads the outcome the result page was opened with: type "1" is a plan payment the pay service
 * reported as paid; anything else (or no type) is shown as not paid.
 */
public class PayResultHelper {

    public static final String TYPE_PAID = "1";

    private PayResultActivity activity;
    private String type;

    public PayResultHelper(PayResultActivity activity) {
        this.activity = activity;
    }

    public void init(Intent intent) {
        type = intent == null ? null : intent.getStringExtra(RouteParams.KEY_TYPE);
    }

    public boolean isSuccess() {
        return TYPE_PAID.equals(type);
    }

    public void release() {
        activity = null;
    }
}
