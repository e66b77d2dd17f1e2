/*
 * Holds the request body for binding, with each field sent under the JSON name in its annotation,
 * plus an empty reply type and the callback that receives it.
 */
package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.service.BaseServiceCallback;

/**
 * The older screens' binding of a third-party account to the signed-in user.
 */
public interface ThirdpartyBindModel {

    class Request {
        @SerializedName("code")
        public String code;
        @SerializedName("state")
        public String state;
        @SerializedName("auth_type")
        public String authType;
        @SerializedName("platform")
        public String platform;
        @SerializedName("extra")
        public String extra;
    }

    class Result {
    }

    class Callback extends BaseServiceCallback<Result> {
    }
}
