/*
 * Result handed to PayResultListener: the pay type, the unified state from ResultAdapter's mapping
 * (for example 1003 for code 9000), a message and order data.
 */
package com.solnedex.paylib.model;

import com.google.gson.annotations.SerializedName;

public class PayResult {
    @SerializedName("payType")
    public String payType;
    @SerializedName("payState")
    public int payState;
    @SerializedName("msg")
    public String message;
    @SerializedName("payResult")
    public UnifiedOrder payResult;

    public PayResult(String payType, int payState, String message, UnifiedOrder payResult) {
        this.payType = payType;
        this.payState = payState;
        this.message = message;
        this.payResult = payResult;
    }
}
