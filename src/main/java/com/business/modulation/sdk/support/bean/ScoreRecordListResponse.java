/*
 * Gson wrapper for a score-record list reply: an int is_success flag plus user_score_record parsed
 * into ScoreChange items.
 */
package com.business.modulation.sdk.support.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取积分变动响应
 */
public class ScoreRecordListResponse {
    /**
     * 请求是否成功
     */
    @SerializedName("is_success")
    public int isSuccess;

    @SerializedName("user_score_record")
    public List<ScoreChange> userScoreRecord;
}
