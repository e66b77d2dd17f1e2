/*
 * Holds a recharge response. Gson maps the JSON keys trade_no and qrcode_url into tradeNo and
 * qrcodeUrl.
 */
package com.melsarix.buss.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

public class EPRechargeBean extends BaseBean {
    @SerializedName("trade_no")
    @Expose
    public String tradeNo;
    @SerializedName("qrcode_url")
    @Expose
    public String qrcodeUrl;
}
