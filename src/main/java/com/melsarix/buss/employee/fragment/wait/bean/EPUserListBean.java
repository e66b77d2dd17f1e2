/*
 * Describes one user row, with Gson mapping each field from its same-named key; every value,
 * balance and startedTime included, is kept as a String except the boxed integer id.
 */
package com.melsarix.buss.employee.fragment.wait.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

public class EPUserListBean extends BaseBean{

    @SerializedName(value = "sex")
    public String sex;
    @SerializedName(value = "startedTime")
    public String startedTime;
    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "phone")
    public String phone;
    @SerializedName(value = "balance")
    public String balance;
    @SerializedName(value = "idcard")
    public String idcard;
    @SerializedName(value = "stateName")
    public String stateName;
    @SerializedName(value = "staffName")
    public String staffName;
    @SerializedName(value = "relationName")
    public String relationName;
    @SerializedName(value = "planName")
    public String planName;
    /**
     * Boxed, so a record without an id key leaves this null rather than 0, and unboxing it then
     * throws.
     */
    @SerializedName(value = "id")
    public Integer id;

}
