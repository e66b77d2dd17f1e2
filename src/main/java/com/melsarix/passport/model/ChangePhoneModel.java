/*
 * Request, result and callback types for changing the bound phone number, sent with country code,
 * phone, SMS code and auth key.
 */
package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.model.base.BaseCallback;

public interface ChangePhoneModel {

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
     * The reply carries a country code and phone number under the same JSON keys the request uses.
     */
    public class Result {
        @SerializedName("country_code")
        public String country_code;
        @SerializedName("phone")
        public String phone;

    }

    public static class Callback extends BaseCallback<ChangePhoneModel.Result> {

    }
}
