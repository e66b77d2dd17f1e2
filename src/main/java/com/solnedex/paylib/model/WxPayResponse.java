/*
 * Gson model of WeChat payment parameters for an order. The PayParams constructor copies appId,
 * mchId, timeStamp, nonceStr, packageName, paySign and prepayId, but not signType, codeUrl or
 * mwebUrl.
 */
package com.solnedex.paylib.model;

import com.google.gson.annotations.SerializedName;

public class WxPayResponse {
    @SerializedName("appId")
    public String appId;
    @SerializedName("mchId")
    public String mchId;
    @SerializedName("timeStamp")
    public String timeStamp;
    @SerializedName("nonceStr")
    public String nonceStr;
    @SerializedName("packageName")
    public String packageName;
    @SerializedName("signType")
    public String signType;
    @SerializedName("paySign")
    public String paySign;
    @SerializedName("prepayId")
    public String prepayId;
    @SerializedName("codeUrl")
    public String codeUrl;
    @SerializedName("mwebUrl")
    public String mwebUrl;

}
