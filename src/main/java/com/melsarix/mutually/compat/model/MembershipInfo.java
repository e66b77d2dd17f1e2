/*
 * Gson model of the member-info answer; each field is filled from the JSON key named in its
 * annotation.
 */
package com.melsarix.mutually.compat.model;

import com.google.gson.annotations.SerializedName;

/**
 * 会员信息
 */
public class MembershipInfo {

    /**
     * A key missing from the JSON leaves its field at the Java default: false, null or 0.
     */
    @SerializedName("is_member")
    public boolean isMember;

    @SerializedName("member_info")
    public MemberInfo memberInfo;

    @SerializedName("is_vip")
    public boolean isVip;

    @SerializedName("vip_info")
    public VipInfo vipInfo;

    @SerializedName("has_deduction")
    public boolean hasDeduction;

    @SerializedName("auto_renew")
    public boolean autoRenew;

    /**
     * Epoch seconds.
     */
    @SerializedName("expire_time")
    public long expireTime;

    @SerializedName("product")
    public Product product;

    /**
     * The nested types are static, so Gson can build them without an outer instance.
     */
    public static class MemberInfo {
        /**
         * gold, gold_exp, silver or silver_exp.
         */
        @SerializedName("level")
        public String level;

        @SerializedName("symbol")
        public String symbol;
    }

    public static class VipInfo {
        @SerializedName("level")
        public String level;

        @SerializedName("rank")
        public String rank;

        @SerializedName("rank_name")
        public String rankName;
    }

    public static class Product {
        @SerializedName("product_type")
        public String productType;
    }
}
