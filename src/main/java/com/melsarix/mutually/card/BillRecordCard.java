package com.melsarix.mutually.card;

import com.google.gson.annotations.SerializedName;

/**
 * One bill of an account: amount, time, trade number, kind and the weekday it fell on.
 */
public class BillRecordCard extends BaseCard {
    @SerializedName("bill_money")
    public String billMoney;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("trade_no")
    public String tradeNo;
    @SerializedName("type_str")
    public String typeStr;
    public String week;
}
