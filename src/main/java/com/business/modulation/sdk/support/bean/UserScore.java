/*
 * Gson model of one user's score row, bound by SerializedName to snake_case keys. scoreDay is a
 * long, while created_at and update_at stay strings. Fields whose key is missing from the response
 * stay 0 or null.
 */
package com.business.modulation.sdk.support.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 用户积分响应
 */
public class UserScore {
    /**
     * ID
     */
    @SerializedName("id")
    public int id;

    /**
     * 数据库user_id
     */
    @SerializedName("qsc_unionid")
    public int unionId;

    /**
     * 积分ID
     */
    @SerializedName("score_id")
    public int scoreId;

    /**
     * 系统ID
     */
    @SerializedName("system_id")
    public int systemId;

    /**
     * 总积分
     */
    @SerializedName("total")
    public int total;

    /**
     * 已用积分
     */
    @SerializedName("used")
    public int used;
    /**
     * 基准积分
     */
    @SerializedName("base_score")
    public int baseScore;


    /**
     * 积分日期
     */
    @SerializedName("score_day")
    public long scoreDay;

    /**
     * 创建时间
     */
    @SerializedName("created_at")
    public String createdAt;

    /**
     * 更新时间
     */
    @SerializedName("update_at")
    public String updateAt;


    @Override
    public String toString() {
        // Joins label:value pairs with no separator between them and prints scoreDay as its raw
        // long.
        return "score_id:" + scoreId + "score_name:" + used
                + "system_id:" + systemId + "sum_total:" + total
                + "sum_used:" + used + "score_day:" + scoreDay;
    }
}
