package com.melsarix.mutually.pay.plan.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay request of a plan order: the total amount and, per member, the plan price and the
 * chosen services.
 */
public class PayBean extends BaseBean {

    public String amount;
    public List<ItemBean> data = new ArrayList<>();

    public static class ItemBean extends BaseBean {
        @SerializedName("member_no")
        public String memberNo;
        public String price;
        @SerializedName("project_id")
        public String projectId;
        public List<ServiceBean> services;
    }

    public static class ServiceBean extends BaseBean {
        public String id;
        public String price;
    }
}
