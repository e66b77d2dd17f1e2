/*
 * Holds join plan data read through Gson: the health and mutual clause values, keyed health_clause
 * and mutual_clause, plus a list of JoinPlanItemCard members.
 */
package com.melsarix.mutually.join;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;
import com.melsarix.mutually.card.JoinPlanItemCard;

import java.util.List;

public class JoinPlanBean extends BaseBean {
    @SerializedName("health_clause")
    public String healthClause;

    @SerializedName("mutual_clause")
    public String mutualClause;

    public List<JoinPlanItemCard> members;
}
