/*
 * Gson model holding the thumbnail and large avatar addresses, read from the avatar_thumb and
 * avatar_large keys.
 */
package com.caldevo.main.modules.bean.mine;

import com.google.gson.annotations.SerializedName;

public class AvatarUrls {
    /**
     * 小图地址
     */
    @SerializedName("avatar_thumb")
    public String avatarThumb;
    /**
     * 大图地址
     */
    @SerializedName("avatar_large")
    public String avatarLarge;
}
