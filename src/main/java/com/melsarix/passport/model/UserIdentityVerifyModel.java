/*
 * Describes the JSON for UserCenterService.verifyIdentity. Request's five fields are sent under
 * their @SerializedName keys, and the reply's name and number are read into Result. Callback types
 * BaseCallback to that Result.
 */
package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.model.base.BaseCallback;

/**
 * 身份验证
 */
public interface UserIdentityVerifyModel {

    class Request {
        @SerializedName("name")
        public String name;
        @SerializedName("number")
        public String number;
        @SerializedName("source")
        public String source;
        @SerializedName("app_id")
        public String app_id;
        @SerializedName("scene")
        public String scene;
    }

    class Result {
        @SerializedName("name")
        public String name;
        @SerializedName("number")
        public String number;
    }

    class Callback extends BaseCallback<Result> {

    }
}
