package com.solnedex.paylib;

/**
 * 对第三方支付结果的处理
 */

public interface PayCallback {
    /**
     * 支付回调
     */
    void onPayCallback(int code, String tradeNo, Object object);
}
