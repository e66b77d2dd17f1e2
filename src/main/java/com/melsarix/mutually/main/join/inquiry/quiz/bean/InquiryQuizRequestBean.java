package com.melsarix.mutually.main.join.inquiry.quiz.bean;

import com.b.a.a.c_2;
import com.melsarix.mutually.base.BaseBean;

import java.util.List;

/**
 * Request fields filled by the quiz page; doctorId is set only for paid questions.
 */
public class InquiryQuizRequestBean extends BaseBean {
    public String content;
    public String age;
    public String sex;
    @c_2(a = "images_preview")
    public List<String> imagesPreview;
    @c_2(a = "doctor_id")
    public String doctorId;
    /**
     * Every new request starts with "22", and the quiz page never changes it.
     */
    @c_2(a = "payment_type")
    public String paymentType = "22";
}
