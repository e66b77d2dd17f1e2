package com.business.modulation.sdk.support.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 获取积分信息请求
 */
public class ScoreRequest {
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
