package com.melsarix.mutually.main.join.inquiry.chat.bean;

import com.melsarix.mutually.base.BaseBean;

/**
 * One message of an inquiry as the server sends it; type is "patient" or "doctor".
 */
public class InquiryChatBean extends BaseBean {

    public static final String TYPE_PATIENT = "patient";
    public static final String TYPE_DOCTOR = "doctor";

    private String id;
    private String type;
    private ContentBean content;
    private String created_time;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public ContentBean getContent() {
        return content;
    }

    public String getCreated_time() {
        return created_time;
    }
}
