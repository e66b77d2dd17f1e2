/*
 * Gson model holding a signature and a trade number.
 */
package com.solnedex.paylib.model;

import com.google.gson.annotations.SerializedName;

public class TradeResult {
    @SerializedName("sign")
    public String sign;
    @SerializedName("trade_no")
    public String tradeNo;
}
