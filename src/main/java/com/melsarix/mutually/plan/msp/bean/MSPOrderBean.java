package com.melsarix.mutually.plan.msp.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

import java.util.List;

/**
 * The order for joining: the total and each member's share.
 */
public class MSPOrderBean extends BaseBean {
    public String amount;
    public List<Member> members;

    public static class Member extends BaseBean {
        @SerializedName("member_no")
        public String memberNo;
        public String name;
        public String amount;
    }
}
