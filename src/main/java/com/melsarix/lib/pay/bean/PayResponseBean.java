/*
 * Holds the fields of a payment response; Gson maps trade_no, package and problem_id through
 * @SerializedName, and every other field is matched by its own name.
 */
package com.melsarix.lib.pay.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

public class PayResponseBean extends BaseBean {

    @SerializedName("trade_no")
    public String tradeNo;

    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageStr;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String url;
    @SerializedName("problem_id")
    public String problemId;

}
