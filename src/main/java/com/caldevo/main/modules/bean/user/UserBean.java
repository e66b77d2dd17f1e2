/*
 * Gson model for a user profile: user_id, uuid, both avatar addresses, nickname, phone, iso, name
 * and idcard_number, all as strings. It also holds bind_count_info as a list. It extends the empty
 * BaseBean.
 */
package com.caldevo.main.modules.bean.user;

import com.google.gson.annotations.SerializedName;
import com.caldevo.main.modules.bean.BaseBean;
import com.caldevo.main.modules.bean.mine.ThreadAccountBean;

import java.util.List;

/**
 * 用户信息Bean
 */

public class UserBean extends BaseBean {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("uuid")
    public String uuid;
    @SerializedName("avatar_thumb")
    public String avatarThumb;
    @SerializedName("avatar_large")
    public String avatarLarge;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("phone")
    public String phone;
    @SerializedName("iso")
    public String iso;
    @SerializedName("name")
    public String name;
    @SerializedName("idcard_number")
    public String idcardNumber;
    /**
     * Reuses ThreadAccountBean, so each entry carries an oauth_type and a count; the list is null
     * when the key is absent.
     */
    @SerializedName("bind_count_info")
    public List<ThreadAccountBean> bindCountInfo;
}
