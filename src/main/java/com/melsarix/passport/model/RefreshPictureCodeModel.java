/*
 * Request, result and callback for fetching a new picture code for a phone number.
 */
package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.model.base.BaseCallback;

public interface RefreshPictureCodeModel {

    /**
     * Plain values for the country_code and account_type request fields.
     */
    String CODE_COUNTRY = "CN";
    String TYPE_PHONE = "phone";

    class Request {
        @SerializedName("verify_code_scene")
        public String verify_code_scene;
        @SerializedName("country_code")
        public String country_code;
        @SerializedName("phone")
        public String phone;
        @SerializedName("account_type")
        public String account_type;

        /**
         * Prints each field quoted, including nulls, as 'null'.
         */
        @Override
        public String toString() {
            return "Request{" +
                    "verify_code_scene='" + verify_code_scene + '\'' +
                    ", country_code='" + country_code + '\'' +
                    ", phone='" + phone + '\'' +
                    ", account_type='" + account_type + '\'' +
                    '}';
        }
    }

    /**
     * The reply holds the picture both as a base64 string and as a pic_code value.
     */
    public class Result {
        @SerializedName("base64_pic_code")
        public String base64_pic_code;
        @SerializedName("pic_code")
        public String pic_code;

        /**
         * Prints the whole base64 string, which can make the output long.
         */
        @Override
        public String toString() {
            return "Result{" +
                    "base64_pic_code='" + base64_pic_code + '\'' +
                    ", pic_code='" + pic_code + '\'' +
                    '}';
        }
    }

    public static class Callback extends BaseCallback<Result> {

    }
}
