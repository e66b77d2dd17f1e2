/*
 * Gson model of one score record and the element type of ScoreRecordResponse.userScoreRecordList.
 * It holds ScoreChange's fields except record, plus id, qsc_unionid and record_time.
 */
package com.business.modulation.sdk.support.bean;

import com.google.gson.annotations.SerializedName;

/**
 * preValue starts at 0, the same as any unset int, so a missing pre_value key reads as 0.
 */
public class UserScoreRecord {

    /**
     * 记录id
     */
    @SerializedName("id")
    public int id;
    /**
     * 数据库user_id
     */
    @SerializedName("qsc_unionid")
    public int unionId;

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
     * 变化值
     */
    @SerializedName("amount")
    public int amount;

    /**
     * 变更前余额
     */
    @SerializedName("pre_value")
    public int preValue = 0;

    /**
     * 变更后余额
     */
    @SerializedName("end_value")
    public int endValue;


    /**
     * 动作
     */
    @SerializedName("action")
    public int action;


    /**
     * 记录时间
     */
    @SerializedName("record_time")
    public String recordTime;
}
