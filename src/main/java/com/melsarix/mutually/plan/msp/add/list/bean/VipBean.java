package com.melsarix.mutually.plan.msp.add.list.bean;

import com.b.a.a.c_2;
import com.melsarix.mutually.base.BaseBean;

import java.util.List;

/**
 * Response body holding the two clause texts and the member rows.
 */
public class VipBean extends BaseBean {

    @c_2(a = "mutual_clause")
    public String mutualClause;

    @c_2(a = "health_clause")
    public String healthClause;

    /**
     * Unlike the two clause fields, this one carries no c_2 annotation.
     */
    public List<MSPAddListContentCard> members;

}
