/*
 * Local account profile that Gson reads and writes under the key constants declared at the end of
 * the class. It carries the same fields as UserInfoQueryModel.Result except the bind counts, and
 * adds country_code and qsc_unionid.
 */
package com.melsarix.passport.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 帐户信息
 */
public class UserInfo {

    /**
     * Annotation values must be compile-time constants, which these static final string literals
     * are, so each key is declared once and reused here.
     */
    @SerializedName(KEY_USERID)
    public String user_id;

    @SerializedName(KEY_UUID)
    public String uuid;

    @SerializedName(KEY_AVATAR_THUMB)
    public String avatar_thumb;

    @SerializedName(KEY_AVATAR_LARGE)
    public String avatar_large;

    @SerializedName(KEY_NICKNAME)
    public String nickname;

    @SerializedName(KEY_PHONE)
    public String phone;

    @SerializedName(KEY_ISO)
    public String iso;

    @SerializedName(KEY_NAME)
    public String name;

    @SerializedName(KEY_IDCARD_NUMBER)
    public String idcard_number;

    @SerializedName(KEY_COUNTRY_CODE)
    public String country_code;

    @SerializedName(KEY_QSC_UNIONID)
    public String qsc_unionid;


    @Override
    public String toString() {
        // Prints all eleven fields, including phone and idcard_number, so anything that logs this
        // string logs those values too.
        return "UserInfo{" +
                "user_id='" + user_id + '\'' +
                ", uuid='" + uuid + '\'' +
                ", avatar_thumb='" + avatar_thumb + '\'' +
                ", avatar_large='" + avatar_large + '\'' +
                ", nickname='" + nickname + '\'' +
                ", phone='" + phone + '\'' +
                ", iso='" + iso + '\'' +
                ", name='" + name + '\'' +
                ", idcard_number='" + idcard_number + '\'' +
                ", country_code='" + country_code + '\'' +
                ", qsc_unionid='" + qsc_unionid + '\'' +
                '}';
    }

    /**
     * Changing a key here changes the JSON name Gson uses, so data stored under the old name would
     * no longer be read into the field.
     */
    public static final String KEY_USERID= "user_id";
    public static final String KEY_UUID= "uuid";
    public static final String KEY_AVATAR_THUMB= "avatar_thumb";
    public static final String KEY_AVATAR_LARGE= "avatar_large";
    public static final String KEY_NICKNAME= "nickname";
    public static final String KEY_PHONE= "phone";
    public static final String KEY_ISO= "iso";
    public static final String KEY_NAME= "name";
    public static final String KEY_IDCARD_NUMBER= "idcard_number";
    public static final String KEY_COUNTRY_CODE= "country_code";
    public static final String KEY_QSC_UNIONID= "qsc_unionid";
}
