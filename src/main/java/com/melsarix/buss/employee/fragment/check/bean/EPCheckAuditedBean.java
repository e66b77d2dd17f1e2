package com.melsarix.buss.employee.fragment.check.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to an approval: the applicants that could not be approved.
 */
public class EPCheckAuditedBean extends BaseBean {

    @SerializedName("fail_user")
    public List<EPCheckJoinCard> failUser;

    public List<EPCheckJoinCard> getFailUser() {
        return failUser != null ? failUser : new ArrayList<EPCheckJoinCard>();
    }
}
