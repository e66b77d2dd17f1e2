/*
 * Combines a base item, a description, a payable total and a list of options into one Gson-mapped
 * pay record.
 */
package com.melsarix.buss.employee.fragment.wait.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

import java.util.List;

public class EPWaitPayBean extends BaseBean {

    @SerializedName(value = "base")
    public EPWaitPayBaseBean base;

    @SerializedName(value = "des")
    public String des;
    /**
     * Primitive, so a missing key reads as 0.
     */
    @SerializedName(value = "payableTotal")
    public int payableTotal;
    @SerializedName(value = "options")
    public List<EPWaitPayOptionBean> options = null;

}
