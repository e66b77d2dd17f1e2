/*
 * Parameters handed to a payment channel, filled by Gson or by one of three constructors: from a
 * URI's query string, from a WxPayResponse, or from a TradeResult. Fields a constructor does not
 * set stay null. PayManager.onSuccess reads extData as the trade number.
 */
package com.solnedex.paylib.model;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

public class PayParams {

    /**
     * 微信参数
     */
    @SerializedName("appid")
    public String appId;
    @SerializedName("noncestr")
    public String nonceStr;
    @SerializedName("prepayid")
    public String prepayId;
    @SerializedName("packagename")
    public String packageName;
    @SerializedName("partnerid")
    public String partnerId;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("sign")
    public String sign;

    /**
     * 支付成功后跳转地址
     */
    @SerializedName("successRedictUrl")
    public String successRedirectUrl;

    @SerializedName("referer")
    public String referer;

    /**
     * H5支付地址
     */
    @SerializedName("payUrl")
    public String payUrl;

    @SerializedName("trade_no")
    public String tradeNo;

    @SerializedName("extData")
    public String extData;


    public PayParams(Uri uri) {
        // A null URI leaves every field null instead of throwing.
        if (uri == null) {
            return;
        }

        appId = uri.getQueryParameter("appid");
        partnerId = uri.getQueryParameter("partnerid");
        nonceStr = uri.getQueryParameter("noncestr");
        prepayId = uri.getQueryParameter("prepayid");
        // package also passes through Uri.decode after getQueryParameter, and the url parameter
        // fills successRedirectUrl.
        packageName = Uri.decode(uri.getQueryParameter("package"));
        timestamp = uri.getQueryParameter("timestamp");
        sign = uri.getQueryParameter("sign");

        successRedirectUrl = uri.getQueryParameter("url");

    }

    public PayParams() {

    }

    /**
     * Renames the WeChat fields: mchId becomes partnerId, paySign becomes sign and timeStamp
     * becomes timestamp.
     */
    public PayParams(WxPayResponse wxBody) {
        appId = wxBody.appId;
        partnerId = wxBody.mchId;
        prepayId = wxBody.prepayId;
        packageName = wxBody.packageName;
        nonceStr = wxBody.nonceStr;
        timestamp = wxBody.timeStamp;
        sign = wxBody.paySign;
    }

    /**
     * Copies only sign and tradeNo.
     */
    public PayParams(TradeResult result) {
        sign = result.sign;
        tradeNo = result.tradeNo;
    }


}
