/*
 * A pair of public text fields: title and content.
 */
package com.melsarix.mutually.main.join.inquiry.quiz.bean;

import com.melsarix.mutually.base.BaseBean;

public class InquiryAgreeBean extends BaseBean {
    public String title;
    public String content;
}
