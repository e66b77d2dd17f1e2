/*
 * Request, result and callback for finishing a third-party login by choosing a phone, identified
 * by its random sign.
 */
package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.model.base.BaseCallback;
import com.melsarix.passport.model.bean.QSCToken;

public interface ThirdpartyLoginSelectPhoneModel {

    class Request {
        /**
         * Uses the same key name as ThirdpartyLoginModel.MergeInfo.random_sign.
         */
        @SerializedName("random_sign")
        public String random_sign;

    }

    public class Result extends QSCToken {
        /**
         * Copies the five token fields into a new plain QSCToken, then calls
         * covertExpiresToTimestimp on the copy.
         */
        public QSCToken newToken() {
            QSCToken token = new QSCToken();
            token.access_token = this.access_token;
            token.token_type = this.token_type;
            token.expires_in = this.expires_in;
            token.refresh_token = this.refresh_token;
            token.srv_create_time = this.srv_create_time;
            token.covertExpiresToTimestimp();
            return token;
        }
    }

    public static class Callback extends BaseCallback<Result> {

    }
}
