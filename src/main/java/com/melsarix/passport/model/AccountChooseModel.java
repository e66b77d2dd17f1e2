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

    /**
     * Gson fills the inherited QSCToken fields from the response body.
     */
    class Result extends QSCToken {

        /**
         * Returns a plain QSCToken copy. expires is copied exactly as it stands, with no
         * conversion.
         */
        public QSCToken newToken() {
            QSCToken QSCToken = new QSCToken();
            QSCToken.accessToken = accessToken;
            QSCToken.refreshToken = refreshToken;
            QSCToken.tokenType = tokenType;
            QSCToken.serverTimestamp = serverTimestamp;
            QSCToken.expires = expires;
            return QSCToken;
        }

    }

    class Callback extends BaseServiceCallback<Result> {
    }
}
