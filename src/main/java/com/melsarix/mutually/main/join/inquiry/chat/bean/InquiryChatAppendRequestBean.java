/*
 * Request body for appending a message to a consultation; Gson writes problemId as problem_id,
 * content unchanged and the image list as images_preview.
 */
package com.melsarix.mutually.main.join.inquiry.chat.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

import java.util.List;

public class InquiryChatAppendRequestBean extends BaseBean {
    @SerializedName(value = "problem_id")
    public String problemId;
    public String content;
    @SerializedName(value = "images_preview")
    public List<String> imagesPreview;

    /**
     * Keeps each argument as given; none is checked for null.
     */
    public InquiryChatAppendRequestBean(String problemId, String content, List<String> imagesPreview) {
        this.problemId = problemId;
        this.content = content;
        this.imagesPreview = imagesPreview;
    }
}
