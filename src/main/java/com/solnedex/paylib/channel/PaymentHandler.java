package com.solnedex.paylib.channel;

import com.solnedex.paylib.PayCallback;
import com.solnedex.paylib.model.PayParams;

/**
 * 支持多种支付渠道
 */

public interface PaymentHandler<T extends PayParams> {

    /**
     * 支持渠道是否可用
     * @return true 可用，false 不可用
     */
    boolean isAvailable();

    /**
     * 支付具体实现
     */
    void pay(T params, PayCallback callback);

    /**
     * 释放资源
     */
    void release();
}
