/*
 * Gson model of one consultation's unread state: status with its display text, a reason, untyped
 * contents and the doctor id.
 */
package com.melsarix.mutually.main.join.inquiry.chat.bean;

import com.melsarix.mutually.base.BaseBean;

import java.util.List;

/**
 * 单条咨询未读消息
 */
public class InquiryChatSingleUnReadBean extends BaseBean {
    public String status;
    public String status_display;
    public String reason;
    public List<Object> contents;
    public String doctor_id;
}
