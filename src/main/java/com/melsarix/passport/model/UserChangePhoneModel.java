/*
 * Describes the JSON exchanged by UserCenterService.changePhone. Gson writes Request's fields
 * under the snake_case keys from @SerializedName and reads the reply's data into Result. Callback
 * ties BaseCallback's logging to that Result type.
 */
package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.model.base.BaseCallback;

/**
 * 修改手机号
 */
public interface UserChangePhoneModel {

    String CODE_COUNTRY = "CN";

    class Request {
        @SerializedName("phone")
        public String phone;
        @SerializedName("country_code")
        public String country_code;
        @SerializedName("auth_key")
        public String auth_key;
        @SerializedName("verify_code")
        public String verify_code;
    }

    class Result {
        @SerializedName("country_code")
        public String country_code;
        @SerializedName("phone")
        public String phone;
    }

    class Callback extends BaseCallback<Result> {

    }
}
