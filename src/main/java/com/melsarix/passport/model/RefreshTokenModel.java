package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.bean.QSCToken;
import com.melsarix.passport.service.BaseServiceCallback;

/**
 * The older screens' token refresh: the refresh token in, a new token out.
 */
public interface RefreshTokenModel {

    class Request {
        @SerializedName("refresh_token")
        public String refreshToken;
    }

    class Result extends QSCToken {
    }

    class Callback extends BaseServiceCallback<Result> {
    }
}
