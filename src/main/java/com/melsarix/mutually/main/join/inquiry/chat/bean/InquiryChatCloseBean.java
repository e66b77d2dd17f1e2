/*
 * Gson model of a consultation's close status, with the problem id read from the problem_id key.
 */
package com.melsarix.mutually.main.join.inquiry.chat.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

/**
 * 关闭状态
 */

public class InquiryChatCloseBean extends BaseBean {
    @SerializedName(value = "problem_id")
    public String problemId;
    //关闭状态
    public String status;
}
