/*
 * Body and result for binding a phone to a guest session: the request carries phone, SMS code,
 * platform and the current access token, and the reply is a token.
 */
package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.bean.QSCToken;
import com.melsarix.passport.service.BaseServiceCallback;

public interface GuestBindPhoneModel {
    class Request {
        @SerializedName("phone")
        public String phone;
        @SerializedName("country_code")
        public String countryCode;
        @SerializedName("sms_code")
        public String code;
        @SerializedName("platform")
        public String platform;
        @SerializedName("access_token")
        public String access_token;
    }

    class Result extends QSCToken {
        /**
         * Returns a plain QSCToken with the same five fields, detached from this Result subclass,
         * with expires unchanged.
         */
        public QSCToken newToken() {
            QSCToken token = new QSCToken();
            token.accessToken = accessToken;
            token.refreshToken = refreshToken;
            token.tokenType = tokenType;
            token.serverTimestamp = serverTimestamp;
            token.expires = expires;
            return token;
        }
    }

    class Callback extends BaseServiceCallback<GuestBindPhoneModel.Result> {

    }
}
