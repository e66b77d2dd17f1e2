/*
 * Request and response shapes for choosing one account by its random number, whose result is a
 * token that Gson fills through the inherited QSCToken fields.
 */
package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.bean.QSCToken;
import com.melsarix.passport.service.BaseServiceCallback;

public interface AccountChooseModel {
    class Request {
        @SerializedName("random_num")
        public String randomNum;
        @SerializedName("bind_phone_flag")
        public String bindPhoneFlag;
        @SerializedName("platform")
        public String platform;

    }

    class Result extends QSCToken {

        /**
         * Copies the five token fields into a plain QSCToken; expires is copied as-is, so it is
         * still seconds unless converted first.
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

    class Callback extends BaseServiceCallback<Result> {
    }
}
