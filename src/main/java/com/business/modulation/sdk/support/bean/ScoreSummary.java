package com.business.modulation.sdk.support.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 积分概况
 */
public class ScoreSummary {
    /**
     * 积分总额
     */
    @SerializedName("sum_total")
    public int sumTotal;

    /**
     * 已用积分
     */
    @SerializedName("sum_used")
    public int sumUsed;
    /**
     * 原始积分总额
     */
    @SerializedName("original_score")
    public int originalScore;
}
