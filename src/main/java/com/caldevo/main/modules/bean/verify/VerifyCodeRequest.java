/*
 * Gson model for a verification-code check: phone and email codes, each with an in field and an
 * out field, plus random_sign, base64_pic_code and pic_code, all strings.
 */
package com.caldevo.main.modules.bean.verify;

import com.google.gson.annotations.SerializedName;

/**
 * 验证码请求校验
 */
public class VerifyCodeRequest {
    @SerializedName("phone_verify_code_in")
    public String phoneVerifyCodeIn;
    @SerializedName("phone_verify_code_out")
    public String phoneVerifyCodeOut;
    @SerializedName("email_verify_code_in")
    public String emailVerifyCodeIn;
    @SerializedName("email_verify_code_out")
    public String emailVerifyCodeOut;
    @SerializedName("random_sign")
    public String randomSign;
    @SerializedName("base64_pic_code")
    public String base64PicCode;
    @SerializedName("pic_code")
    public String picCode;

}
