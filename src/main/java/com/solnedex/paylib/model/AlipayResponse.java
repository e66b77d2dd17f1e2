/*
 * Gson model of an Alipay app payment response: a detail object under its own key, plus the
 * signature and its type. Every detail value, total_amount included, is kept as the raw string
 * from the JSON, so callers parse amounts and timestamps themselves.
 */
package com.solnedex.paylib.model;

import com.google.gson.annotations.SerializedName;

/**
 * 支付宝移动支付下单结果
 */

public class AlipayResponse {
    /**
     * The SerializedName keys must match the JSON exactly, while the Java names may differ, as
     * with signType for sign_type.
     */
    @SerializedName("alipay_trade_app_pay_response")
    private AlipayResponseDetail response;
    @SerializedName("sign")
    private String sign;
    @SerializedName("sign_type")
    private String signType;


    /**
     * Returns null when the JSON lacked the detail key, since Gson leaves absent fields unset.
     */
    public AlipayResponseDetail getResponse() {
        return response;
    }

    public void setResponse(AlipayResponseDetail response) {
        this.response = response;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    /**
     * A static nested class, so Gson can create it without an outer AlipayResponse instance.
     */
    public static class AlipayResponseDetail {
        /**
         * code and msg carry the response status as text; nothing in this class checks them.
         */
        @SerializedName("code")
        private String code;
        @SerializedName("msg")
        private String msg;
        @SerializedName("app_id")
        private String appId;
        /**
         * out_trade_no and trade_no are separate values, mapped to outTradeNo and tradeNo.
         */
        @SerializedName("out_trade_no")
        private String outTradeNo;
        @SerializedName("trade_no")
        private String tradeNo;
        /**
         * Kept as a string rather than a number, so its decimal formatting stays exactly as it was
         * sent.
         */
        @SerializedName("total_amount")
        private String totalAmount;
        @SerializedName("seller_id")
        private String sellerId;
        @SerializedName("charset")
        private String charset;
        @SerializedName("timestamp")
        private String timestamp;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String getCharset() {
            return charset;
        }

        public void setCharset(String charset) {
            this.charset = charset;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
