package com.melsarix.mutually.pay;

import com.b.a.a.c_2;
import com.melsarix.mutually.base.BaseBean;

public class PayPlanInfoBean extends BaseBean {

    @com.b.a.a.a_2
    @c_2(a = "member_no")
    public String memberNo;
    @com.b.a.a.a_2
    @c_2(a = "name")
    public String name;
    /**
     * 标题
     */
    @com.b.a.a.a_2
    @c_2(a = "plan_name")
    public String planName;
    /**
     * 价格
     */
    @com.b.a.a.a_2
    @c_2(a = "price")
    public String amount;
    @com.b.a.a.a_2
    @c_2(a = "type")
    public int type;
    /**
     * policy has none of the annotations the other fields carry.
     */
    public String policy;
}
