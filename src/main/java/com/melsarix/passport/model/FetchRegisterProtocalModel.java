/*
 * Request, result and callback for fetching registration protocol text, keyed by an auth key.
 */
package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.model.base.BaseCallback;

public interface FetchRegisterProtocalModel {

    class Request {
        @SerializedName("auth_key")
        public String auth_key;
    }

    public class Result {
        @SerializedName("reg_protocol")
        public String reg_protocol;
    }

    public static class Callback extends BaseCallback<FetchRegisterProtocalModel.Result> {

    }
}
