/*
 * Gson bean of the signed-in user, each field read from the JSON key named in its SerializedName;
 * AccountManager stores and restores it as JSON.
 */
package com.melsarix.mutually.account.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

/**
 * The signed-in user of the mutual-aid service (its user info answer).
 */
public class User extends BaseBean {

    @SerializedName("id")
    private String id;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("phone")
    private String phone;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Phone is the only field with a setter; the other fields have getters only.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }
}
