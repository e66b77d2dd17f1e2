/*
 * Gson model that pairs the upload policy for an avatar with a file path string.
 */
package com.caldevo.main.modules.bean.mine;

import com.google.gson.annotations.SerializedName;

/**
 * 更换头像上传到oss的结果
 */
public class AvatarUploadResult {
    @SerializedName("avatar")
    public OssPolicy avatar;
    @SerializedName("filePath")
    public String filePath;
}
