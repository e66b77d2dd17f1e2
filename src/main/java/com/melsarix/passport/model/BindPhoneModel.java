/*
 * Request, result and callback types for binding a phone number; Gson maps each field to the JSON
 * key named in its SerializedName.
 */
package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.model.base.BaseCallback;

public interface BindPhoneModel {

    String CODE_COUNTRY = "CN";

    class Request {
        @SerializedName("country_code")
        public String country_code;
        @SerializedName("phone")
        public String phone;
        @SerializedName("sms_code")
        public String sms_code;
        @SerializedName("auth_key")
        public String auth_key;

        /**
         * Prints every field as plain text, including the SMS code and auth key.
         */
        @Override
        public String toString() {
            return "Request{" +
                    "country_code=" + country_code +
                    ", phone='" + phone + '\'' +
                    ", sms_code='" + sms_code + '\'' +
                    ", auth_key='" + auth_key + '\'' +
                    '}';
        }
    }

    /**
     * Result declares no fields, so nothing from the reply's data payload is read into it.
     */
    public class Result {

    }

    public static class Callback extends BaseCallback<Result> {

    }
}
