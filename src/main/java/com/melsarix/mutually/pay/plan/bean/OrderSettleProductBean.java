package com.melsarix.mutually.pay.plan.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;
import com.melsarix.mutually.pay.EnsureInfoBean;
import com.melsarix.mutually.pay.PayPlanInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The settled order of the members to pay for: each member's plan and price, and the optional
 * service packages a member may add.
 */
public class OrderSettleProductBean extends BaseBean {

    public List<Member> members;
    public List<Service> services;
    @SerializedName("service_desc")
    public String serviceDesc;

    /**
     * The members as rows of the ensure table, one row per member with one line per plan.
     */
    public List<EnsureInfoBean> covertTo(int from) {
        List<EnsureInfoBean> result = EnsureInfoBean.covertFrom(members == null
                ? new ArrayList<PayPlanInfoBean>() : new ArrayList<PayPlanInfoBean>(members));
        for (EnsureInfoBean bean : result) {
            bean.from = from;
        }
        return result;
    }

    public static class Member extends PayPlanInfoBean {
        @SerializedName("plan_id")
        public String planId;
        /** Ids of the services this member may take. */
        public String[] services;
    }

    public static class Service extends BaseBean {
        public String id;
        public String name;
        public String price;
        public String description;
        public List<Tip> tips;

        public List<Tip> getTips() {
            return tips == null ? new ArrayList<Tip>() : tips;
        }

        public static class Tip extends BaseBean {
            public String title;
            public List<Content> content;

            public static class Content extends BaseBean {
                public String title;
                public String content;
            }
        }
    }
}
