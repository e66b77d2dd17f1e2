/*
 * Request body that ends a consultation; it carries only the problem id, which Gson writes under
 * the problem_id key.
 */
package com.melsarix.mutually.main.join.inquiry.chat.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

/**
 *结束咨询请求参数.
 */

public class InquiryChatCloseRequestBean extends BaseBean {
    @SerializedName(value = "problem_id")
    String problemId;

    public InquiryChatCloseRequestBean(String problemId) {
        this.problemId = problemId;

    }
}
