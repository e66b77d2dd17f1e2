/*
 * Receives PayManager's result, which is null unless the type was wx_app or alipay_app.
 */
package com.solnedex.paylib;

import com.solnedex.paylib.model.PayResult;

public interface PayResultListener {
    /**
     * 支付结果回调
     */
    void onResult(PayResult result);
}
