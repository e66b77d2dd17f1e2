package com.melsarix.lib.pay.bean;

import com.b.a.a.c_2;
import com.melsarix.mutually.base.BaseBean;

public class PayResponseBean extends BaseBean {

    @c_2(a = "trade_no")
    public String tradeNo;

    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * Named packageStr because package is a reserved word in Java.
     */
    @c_2(a = "package")
    public String packageStr;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String url;
    @c_2(a = "problem_id")
    public String problemId;

}
