/*
 * Gson model for one linked third-party account: its oauth_id, nickname and avatar, each kept as a
 * string.
 */
package com.caldevo.main.modules.bean.mine;

import com.google.gson.annotations.SerializedName;

/**
 * 第三方绑定账号信息
 */
public class OauthAccount {

    @SerializedName("oauth_id")
    public String oauthId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
}
