/*
 * Request, result and callback for finishing a phone login by choosing one user, identified by its
 * random number.
 */
package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.model.base.BaseCallback;
import com.melsarix.passport.model.bean.QSCToken;

public interface PhoneLoginSelectUserModel {

    class Request {
        /**
         * Uses the same key name as PhoneLoginModel.UserInfo.random_num.
         */
        @SerializedName("random_num")
        public String random_num;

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
