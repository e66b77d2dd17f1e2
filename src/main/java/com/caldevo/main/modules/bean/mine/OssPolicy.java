/*
 * Gson model for an upload policy from the server: access id, host, policy, signature, expiry and
 * target directory. Every field is a string, including expire.
 */
package com.caldevo.main.modules.bean.mine;

import com.google.gson.annotations.SerializedName;

/**
 * Oss上传图片的策略信息
 */
public class OssPolicy {
    @SerializedName("accessid")
    public String accessId;
    @SerializedName("host")
    public String host;
    @SerializedName("policy")
    public String policy;
    @SerializedName("signature")
    public String signature;
    @SerializedName("expire")
    public String expire;
    @SerializedName("dir")
    public String dir;
}
