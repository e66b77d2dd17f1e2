/*
 * Request body for asking or paying for a question. Under Gson, the annotated fields go out under
 * snake_case keys.
 */
package com.melsarix.mutually.main.join.inquiry.quiz.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

import java.util.List;

public class InquiryQuizRequestBean extends BaseBean {
    public String content;
    public String age;
    public String sex;
    @SerializedName("images_preview")
    public List<String> imagesPreview;
    @SerializedName("doctor_id")
    public String doctorId;
    /**
     * Sent as "22" unless a caller overwrites it.
     */
    @SerializedName("payment_type")
    public String paymentType = "22";
}
