/*
 * Gson model of a unified order: buyer, app, amount as a long, subject, body, product, and openid,
 * IP and scene fields. ResultAdapter uses an empty instance when a result carries no order data.
 */
package com.solnedex.paylib.model;

import com.google.gson.annotations.SerializedName;

public class UnifiedOrder {
    @SerializedName("payType")
    public String payType;
    @SerializedName("tradeNo")
    public String tradeNo;
    @SerializedName("buyerId")
    public String buyerId;
    @SerializedName("appId")
    public String appId;
    @SerializedName("totalAmount")
    public long totalAmount;
    @SerializedName("subject")
    public String subject;
    @SerializedName("body")
    public String body;
    @SerializedName("productId")
    public String productId;
    @SerializedName("openid")
    public String openId;
    @SerializedName("spbillCreateIp")
    public String spbillCreateIp;
    @SerializedName("sceneInfo")
    public String sceneInfo;
}
