/*
 * Payment parameters returned by the server. Gson reads the JSON key package into packageStr, and
 * trade_no and problem_id into their camel-case fields. PayEntity copies most of these fields.
 */
package com.melsarix.lib.paylib.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

public class PayResponseBean extends BaseBean {

    public String timestamp;

    public String appid;
    public String noncestr;//随机字符串
    @SerializedName("package")
    public String packageStr;
    public String prepayid;//预支付交易会话    ID

    public String partnerid;//商户号

    public String sign;//签名
    public String uuid;

    @SerializedName("trade_no")
    public String tradeNo;  // 订单编号
    public String url;
    @SerializedName("problem_id")
    public String problemId; // 问题编号

}
