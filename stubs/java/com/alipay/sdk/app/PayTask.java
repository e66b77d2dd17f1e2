/*
 * Stand-in for com.alipay.sdk.app.PayTask of the Alipay app-payment SDK, which Maven Central doesn't
 * serve. A plain payment service: no Alipay app or cashier can be reached here, so every payment
 * answers as cancelled by the user (resultStatus 6001), i.e. unpaid. Only the members this project
 * calls.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; the answer holds resultStatus, memo and result. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "6001");
        answer.put("memo", "用户取消");
        answer.put("result", "");
        return answer;
    }
}
