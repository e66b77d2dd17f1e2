/*
 * Retrofit declarations for the two payment endpoints, resolved against the base URL set in
 * BaseRequest. Both post a request body and return a Flowable of an ApiResponse wrapper that
 * callers unwrap by its code.
 */
package com.solnedex.paylib.web;

import com.solnedex.paylib.model.ApiResponse;
import com.solnedex.paylib.model.TradeResult;
import com.solnedex.paylib.model.UnifiedOrder;
import com.solnedex.paylib.model.WxOrderRequest;
import com.solnedex.paylib.model.WxPayResponse;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 支付api
 */


public interface PaymentApi {
    @POST("policy/renewal/")
    Flowable<ApiResponse<TradeResult>> renew(@Body UnifiedOrder request);

    @POST("centerpay/wxpay")
    Flowable<ApiResponse<WxPayResponse>> payWechat(@Body WxOrderRequest request);
}
