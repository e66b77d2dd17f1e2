/*
 * Request, result and callback types for binding a third-party account from its code, state, auth
 * key and extra data.
 */
package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.model.base.BaseCallback;

public interface BindThirdpartyModel {

    class Request {
        @SerializedName("code")
        public String code;
        @SerializedName("state")
        public String state;
        @SerializedName("auth_key")
        public String auth_key;
        @SerializedName("extra")
        public String extra;

        /**
         * Unlike the other fields, code is printed without quotes.
         */
        @Override
        public String toString() {
            return "Request{" +
                    "code=" + code +
                    ", state='" + state + '\'' +
                    ", auth_key='" + auth_key + '\'' +
                    ", extra='" + extra + '\'' +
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
