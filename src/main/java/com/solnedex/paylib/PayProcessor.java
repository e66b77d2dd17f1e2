/*
 * Payment contract: pay starts one for a request and type, and reset clears its state.
 */
package com.solnedex.paylib;

import com.solnedex.paylib.web.BaseRequest;

public interface PayProcessor {
    /**
     * 清除当前支付的状态。
     */
    void reset();

    /**
     * 支付
     */
    void pay(BaseRequest request, String payType, PayResultListener listener);
}
