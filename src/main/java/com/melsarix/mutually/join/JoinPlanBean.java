package com.melsarix.mutually.join;

import com.b.a.a.c_2;
import com.melsarix.mutually.base.BaseBean;
import com.melsarix.mutually.card.JoinPlanItemCard;

import java.util.List;

/**
 * Loaded plan data: health and mutual clause values, plus the member cards.
 */
public class JoinPlanBean extends BaseBean {
    @c_2(a = "health_clause")
    public String healthClause;

    @c_2(a = "mutual_clause")
    public String mutualClause;

    public List<JoinPlanItemCard> members;
}
