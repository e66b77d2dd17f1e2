/*
 * Request, result and callback for sending an SMS verification code. The request names the phone,
 * scene, picture code and auth key. The reply may hold a picture code next to
 * phone_verify_code_out.
 */
package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.model.base.BaseCallback;

import java.util.List;

public interface SendSmsCodeModel {

    String CODE_COUNTRY = "CN";

    /**
     * Fixed string values; the comments below name the login, bind and change scenes.
     */
    String TYPE_TEXT = "phone-text";
    String TYPE_VOICE = "phone-voice";
    // 登陆验证码
    String TYPE_LOGIN_BY_SMS = "login_by_sms";
    // 绑定手机号
    String TYPE_BIND_PHONE = "bind_phone";
    // 更换手机号
    String TYPE_ALERT_PHONE = "alter_phone";

    class Request {
        @SerializedName("country_code")
        public String country_code;
        @SerializedName("phone")
        public String phone;
        /**
         * Gson writes the out flag as a JSON boolean, which is false unless set, and the out_mode
         * list as a JSON array.
         */
        @SerializedName("out")
        public boolean out;
        @SerializedName("out_mode")
        public List<String> out_mode;
        @SerializedName("auth_key")
        public String auth_key;
        @SerializedName("pic_code")
        public String pic_code;
        @SerializedName("verify_code_scene")
        public String verify_code_scene;

        /**
         * Prints every field, including the picture code and auth key, as plain text.
         */
        @Override
        public String toString() {
            return "Request{" +
                    "out=" + out +
                    ", verify_code_scene='" + verify_code_scene + '\'' +
                    ", country_code='" + country_code + '\'' +
                    ", phone='" + phone + '\'' +
                    ", out_mode=" + out_mode +
                    ", pic_code='" + pic_code + '\'' +
                    ", auth_key='" + auth_key + '\'' +
                    '}';
        }
    }

    /**
     * Fields of the send-code reply; any of them may be null if the server leaves it out.
     */
    public class Result {
        @SerializedName("phone_verify_code_out")
        public String phone_verify_code_out;
        @SerializedName("base64_pic_code")
        public String base64_pic_code;
        @SerializedName("pic_code")
        public String pic_code;

        @Override
        public String toString() {
            return "Result{" +
                    "phone_verify_code_out='" + phone_verify_code_out + '\'' +
                    ", base64_pic_code='" + base64_pic_code + '\'' +
                    ", pic_code='" + pic_code + '\'' +
                    '}';
        }
    }

    public static class Callback extends BaseCallback<Result> {

    }
}
