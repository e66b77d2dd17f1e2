package com.melsarix.buss.join;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

/**
 * 申请加入企业的响应对象。
 */
public class EPJoinResponseBean extends BaseBean {

    /** 申请标识。 */
    @SerializedName("hid")
    public String flag;
}
