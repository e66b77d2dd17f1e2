/*
 * Holds one payment plan row for a member as mapped by Gson, with JSON keys renamed through
 * SerializedName, for example "price" into amount. policy has no Expose annotation, so a Gson
 * instance that requires Expose never fills it.
 */
package com.melsarix.mutually.pay;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

public class PayPlanInfoBean extends BaseBean {

    @com.google.gson.annotations.Expose
    @SerializedName("member_no")
    public String memberNo;
    @com.google.gson.annotations.Expose
    @SerializedName("name")
    public String name;
    /**
     * 标题
     */
    @com.google.gson.annotations.Expose
    @SerializedName("plan_name")
    public String planName;
    /**
     * 价格
     */
    @com.google.gson.annotations.Expose
    @SerializedName("price")
    public String amount;
    @com.google.gson.annotations.Expose
    @SerializedName("type")
    public int type;
    public String policy;
}
