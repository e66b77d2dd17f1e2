/*
 * Carries a balance, an integer state and a list of untyped entries, each exposed to Gson and
 * mapped from its same-named key; the boxed fields stay null when a key is absent.
 */
package com.melsarix.buss.employee.fragment.wait.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

import java.util.List;

public class EPDeductionsBean extends BaseBean{

    @Expose
    @SerializedName(value = "balance")
    public Double balance;
    @Expose
    @SerializedName(value = "state")
    public Integer state;
    @Expose
    @SerializedName(value = "errorUses")
    public List<Object> errorUses = null;


}
