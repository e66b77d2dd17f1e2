/*
 * Holds the request naming the auth type and platform, the reply carrying the values needed to
 * start an authorisation, and the callback type. Each field maps to the JSON key in its
 * annotation.
 */
package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.service.BaseServiceCallback;

/**
 * The older screens' third-party configuration: the platform's app id, scope and state.
 */
public interface ThirdpartyConfigModel {

    class Request {
        @SerializedName("auth_type")
        public String authType;
        @SerializedName("platform")
        public String platform;
    }

    class Result {
        @SerializedName("app_id")
        public String appId;
        @SerializedName("scope")
        public String scope;
        @SerializedName("state")
        public String state;
    }

    class Callback extends BaseServiceCallback<Result> {
    }
}
