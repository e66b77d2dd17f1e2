package com.solnedex.paylib.web;

import com.solnedex.paylib.model.ApiResponse;
import com.solnedex.paylib.model.TradeResult;
import com.solnedex.paylib.model.UnifiedOrder;
import com.solnedex.paylib.model.WxOrderRequest;
import com.solnedex.paylib.model.WxPayResponse;

import io.reactivex.j;

import retrofit2.b.o;

/**
 * 支付api
 */


public interface PaymentApi {
    @o(a = "policy/renewal/")
    j<ApiResponse<TradeResult>> renew(@retrofit2.b.a_2 UnifiedOrder request);

    @o(a = "centerpay/wxpay")
    j<ApiResponse<WxPayResponse>> payWechat(@retrofit2.b.a_2 WxOrderRequest request);
}
