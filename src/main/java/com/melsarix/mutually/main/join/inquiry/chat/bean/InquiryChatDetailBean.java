/*
 * Server payload for one inquiry: its id, the raw status and its display text, the doctor as shown
 * on history cards, and the inquiry's messages as InquiryChatBean entries.
 */
package com.melsarix.mutually.main.join.inquiry.chat.bean;

import com.melsarix.mutually.base.BaseBean;
import com.melsarix.mutually.main.join.inquiry.history.bean.InquiryHistoryCard;

import java.util.List;

/**
 * One inquiry with its messages; status "closed" ends it.
 */
public class InquiryChatDetailBean extends BaseBean {

    public static final String STATUS_CLOSED = "closed";

    public String id;
    public String status;
    public String status_display;
    public InquiryHistoryCard.DoctorBean doctor;
    public List<InquiryChatBean> contents;
}
