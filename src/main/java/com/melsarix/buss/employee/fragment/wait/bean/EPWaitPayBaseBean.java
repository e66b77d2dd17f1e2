/*
 * Holds a base item's name and integer price, mapped by Gson from the name and price keys; price
 * stays null when its key is absent.
 */
package com.melsarix.buss.employee.fragment.wait.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

public class EPWaitPayBaseBean extends BaseBean {

    @Expose
    @SerializedName(value = "name")
    public String name;
    @Expose
    @SerializedName(value = "price")
    public Integer price;

}
