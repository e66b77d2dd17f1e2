/*
 * Request and reply for the verify-code endpoint, used both to send a text or voice code and to
 * fetch a new picture code; the reply holds the code and a base64 picture.
 */
package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.service.BaseServiceCallback;

public interface SmsVerifyCodeModel {
    /**
     * Values for Request.type, sent as sms_type.
     */
    String TYPE_TEXT = "text";
    String TYPE_VOICE = "voice";

    class Request {
        @SerializedName("phone")
        public String phone;
        @SerializedName("country_code")
        public String countryCode;
        @SerializedName("pic_code")
        public String pictureCode;
        @SerializedName("sms_type")
        public String type;
        @SerializedName("auth_type")
        public String authType;

        /**
         * Prints only phone, country code and picture code under the label Input; type and
         * authType are left out.
         */
        @Override
        public String toString() {
            return "Input{" +
                    "phone='" + phone + '\'' +
                    ", countryCode='" + countryCode + '\'' +
                    ", pictureCode='" + pictureCode + '\'' +
                    '}';
        }
    }

    class Result {
        @SerializedName("sms_code")
        public String code;
        @SerializedName("base64_pic_code")
        public String picctureCodeBase64;

        /**
         * Labelled Output, and prints the whole base64 picture string.
         */
        @Override
        public String toString() {
            return "Output{" +
                    "code='" + code + '\'' +
                    ", picctureCodeBase64='" + picctureCodeBase64 + '\'' +
                    '}';
        }
    }

    class Callback extends BaseServiceCallback<Result> {

    }
}
