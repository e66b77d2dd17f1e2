/*
 * Holds a token response that Gson maps from JSON: access_token, refresh_token, expires_in and
 * token_type fill the matching fields.
 */
package com.melsarix.mutually.main.help.detail.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

public class TokenBean extends BaseBean {
    @SerializedName("access_token")
    public String accessToken; // 标志token
    @SerializedName("refresh_token")
    public String refreshToken; // 刷新token
    @SerializedName("expires_in")
    public int expiresIn; // 有效时间
    @SerializedName("token_type")
    public String tokenType;
    /**
     * This field has no SerializedName, so Gson reads it under its own field name.
     */
    public long tokenDate; // 创建时间

    @Override
    public String toString() {
        return super.toString() + "[accessToken: " + accessToken + "---refreshToken: " + refreshToken + "]";
    }
}
