/*
 * Gson wrapper pairing one balance-change detail with a list of per-score records.
 */
package com.business.modulation.sdk.support.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取积分变动响应
 */
public class ScoreRecordResponse {

    @SerializedName("record")
    public ScoreRecordDetail record;
    /**
     * Unlike the other keys, this one is camelCase, so the JSON must use userScoreRecordList
     * exactly.
     */
    @SerializedName("userScoreRecordList")
    public List<UserScoreRecord> userScoreRecordList;

    /**
     * Carries the same fields and keys as BalanceRecord, nested here as an inner class.
     */
    public class ScoreRecordDetail{
        /**
         * id
         */
        @SerializedName("id")
        public int id;
        /**
         * 数据库user_id
         */
        @SerializedName("qsc_unionid")
        public int unionId;

        /**
         * 变动前余额
         */
        @SerializedName("pre_balance")
        public float preBalance;

        /**
         * 变动后余额
         */
        @SerializedName("end_balance")
        public float endBalance;


        /**
         * 系统id
         */
        @SerializedName("system_id")
        public int systemId;


        /**
         * 记录时间
         */
        @SerializedName("record_time")
        public String recordTime;
    }

}
