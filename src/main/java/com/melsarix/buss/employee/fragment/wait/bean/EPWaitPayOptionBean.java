package com.melsarix.buss.employee.fragment.wait.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

/**
 * An optional service offered with the join fee; state 1 means it must be taken.
 */
public class EPWaitPayOptionBean extends BaseBean {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public Integer price;
    @SerializedName("state")
    public Integer state;
}
