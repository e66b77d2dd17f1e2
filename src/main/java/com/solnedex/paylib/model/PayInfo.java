/*
 * Gson model of payment info: type, trade type, the amount as a string, and a nested trade_info
 * object holding WeChat app-pay fields plus an order number.
 */
package com.solnedex.paylib.model;

import com.google.gson.annotations.SerializedName;

public class PayInfo {
    @SerializedName("type")
    public String type;
    @SerializedName("trade_type")
    public String tradeType;
    @SerializedName("amount")
    public String amount;
    @SerializedName("trade_info")
    public WxTradeInfo tradeInfo;


    public class WxTradeInfo {

        @SerializedName("appid")
        public String appId;
        @SerializedName("partnerid")
        public String partnerId;
        @SerializedName("prepayid")
        public String prepayId;
        /**
         * package is a Java keyword, so this key is bound to a field named packageName.
         */
        @SerializedName("package")
        public String packageName;
        @SerializedName("noncestr")
        public String nonceStr;
        @SerializedName("timestamp")
        public String timestamp;
        @SerializedName("sign")
        public String sign;
        @SerializedName("orderNo")
        public String orderNo;
    }

}
