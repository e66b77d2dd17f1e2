/*
 * Gson body for a WeChat order request. Its keys are snake_case except appId, so renaming a field
 * must keep its SerializedName key.
 */
package com.solnedex.paylib.model;

import com.google.gson.annotations.SerializedName;

public class WxOrderRequest {
    @SerializedName("appId")
    public String appId;
    @SerializedName("trade_no")
    public String tradeNo;
    @SerializedName("body")
    public String body;
    @SerializedName("spbill_create_ip")
    public String spbillCreateIp;
    @SerializedName("pay_type")
    public String payType;
    @SerializedName("product_id")
    public String productId;
    @SerializedName("scene_info")
    public String sceneInfo;
}
