package com.melsarix.mutually.plan.msp.add.list.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

import java.util.List;

/**
 * Response body holding the two clause texts and the member rows.
 */
public class VipBean extends BaseBean {

    @SerializedName("mutual_clause")
    public String mutualClause;

    @SerializedName("health_clause")
    public String healthClause;

    /**
     * Unlike the two clause fields, this one carries no SerializedName annotation.
     */
    public List<MSPAddListContentCard> members;

}
