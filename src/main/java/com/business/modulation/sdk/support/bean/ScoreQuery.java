package com.business.modulation.sdk.support.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 积分请求参数
 */
public class ScoreQuery {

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
