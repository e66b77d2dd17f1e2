/*
 * Request, result and callback for the token verify call, whose reply describes the session and
 * the user's ids and phone.
 */
package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.model.base.BaseCallback;

import java.util.List;

public interface TokenVerifyModel {
    /**
     * Has no fields, so the request body names nothing to verify.
     */
    class Request {

    }

    /**
     * ApiCheckValidToken only checks that this data is non-null; it reads none of these fields.
     */
    public class Result {
        @SerializedName("session_id")
        public String session_id;
        @SerializedName("user_id")
        public String user_id; // 我们APP userid
        /**
         * Lists, so one reply can carry several user ids under each of these keys.
         */
        @SerializedName("wechat_unionid_user_id")
        public List<String> wechat_unionid_user_id; // 微信unionid userid
        @SerializedName("qsc_unionid")
        public String qsc_unionid;
        @SerializedName("qsc_unionid_user_id")
        public List<String> qsc_unionid_user_id; // qsc_unionid userid
        @SerializedName("uuid")
        public String uuid;
        @SerializedName("country_code")
        public String country_code;
        @SerializedName("phone")
        public String phone;
    }

    public static class Callback extends BaseCallback<Result> {

    }
}
