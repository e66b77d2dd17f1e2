/*
 * Request, result and callback for fetching the settings a third-party login needs before it
 * starts: app id, redirect URIs, scope, response type and state.
 */
package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.core.thirdparty.ThirdpartyManager;
import com.melsarix.passport.model.base.BaseCallback;

import java.lang.ref.WeakReference;

public interface ThirdpartyLoginPreConfigModel {

    class Request {
        @SerializedName("auth_key")
        public String auth_key;

        /**
         * A weak reference, so holding a Request does not keep the ThirdpartyManager alive; get()
         * may return null once it is collected.
         */
        public WeakReference<ThirdpartyManager> thirdpartyManagerRef;
    }

    /**
     * Carries only auth_key, the same key as Request but without the manager reference.
     */
    public class RequestConvert {
        @SerializedName("auth_key")
        public String auth_key;
    }

    /**
     * Each field is a string under the JSON key named beside it, and is null when the reply leaves
     * it out.
     */
    public class Result {
        @SerializedName("app_id")
        public String app_id;
        @SerializedName("redirect_uri")
        public String redirect_uri;
        @SerializedName("scope")
        public String scope;
        @SerializedName("response_type")
        public String response_type;
        @SerializedName("state")
        public String state;
        @SerializedName("oauth_redirect_uri")
        public String oauth_redirect_uri;
    }

    public static class Callback extends BaseCallback<ThirdpartyLoginPreConfigModel.Result> {

    }
}
