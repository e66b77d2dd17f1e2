/*
 * Request, result and callback for logout, which sends only the refresh token.
 */
package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.model.base.BaseCallback;

public interface LogoutModel {

    class Request{

        @SerializedName("refresh_token")
        public String refresh_token;

    }

    public class Result{

    }

    public static class Callback extends BaseCallback<LogoutModel.Result>{

    }
}
