/*
 * Response model for the join-plan page, filled by Gson through the SerializedName keys. It holds
 * this week's and total join counts, one enterprise card, lists of plan, function and banner
 * cards, and a total event string.
 */
package com.melsarix.mutually.main.join;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;
import com.melsarix.mutually.card.HomeCommonItemCard;
import com.melsarix.mutually.card.HomeFunctionCard;
import com.melsarix.mutually.card.HomePlansCard;

import java.util.List;

public class JoinPlanBean extends BaseBean {

    @SerializedName("join_this_week")
    public String joinThisWeek;

    // Shares the key of joinThisWeek but is skipped as a transient field.
    @SerializedName("join_this_week")
    public transient String amount;

    @SerializedName("total_join")
    public String totalJoin;

    public EnterpriseCard enterprise;

    public List<HomePlansCard> plans;
    public List<HomeFunctionCard> list;
    public String totalEvent;
    public List<HomeCommonItemCard> banners;
}
