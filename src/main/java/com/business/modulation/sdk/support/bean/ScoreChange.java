/*
 * Gson model of one score movement, and the element type of ScoreRecordListResponse's
 * user_score_record list.
 */
package com.business.modulation.sdk.support.bean;

import com.google.gson.annotations.SerializedName;

/**
 * amount, preValue and endValue are ints, and record is held as an unparsed string.
 */
public class ScoreChange {

    /**
     * 变化值
     */
    @SerializedName("amount")
    public int amount;

    /**
     * 变更前余额
     */
    @SerializedName("pre_value")
    public int preValue;

    /**
     * 变更后余额
     */
    @SerializedName("end_value")
    public int endValue;

    /**
     * 积分id
     */
    @SerializedName("score_id")
    public int scoreId;

    /**
     * 积分名称
     */
    @SerializedName("score_name")
    public String scoreName;

    /**
     * 系统id
     */
    @SerializedName("system_id")
    public int systemId;

    /**
     * 流水记录
     */
    @SerializedName("record")
    public String record;

    /**
     * 动作
     */
    @SerializedName("action")
    public int action;

}
