package com.business.modulation.sdk.support.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 积分扣除参数
 */
public class ScoreDeduct {
    /**
     * 签名
     */
    @SerializedName("sign")
    public String sign;

    /**
     * 扣除积分数
     */
    @SerializedName("amount")
    public int amount;

    /**
     * 系统ID
     */
    @SerializedName("system_id")
    public int systemId;

    /**
     * 积分ID
     */
    @SerializedName("score_id")
    public int scoreId;
}
