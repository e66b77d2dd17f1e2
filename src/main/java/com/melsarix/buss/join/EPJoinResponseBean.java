package com.melsarix.buss.join;

import com.b.a.a.c_2;
import com.melsarix.mutually.base.BaseBean;

/**
 * 申请加入企业的响应对象。
 */
public class EPJoinResponseBean extends BaseBean {

    /** 申请标识。 */
    @c_2(a = "hid")
    public String flag;
}
