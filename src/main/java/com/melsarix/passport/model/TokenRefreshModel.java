/*
 * Request, result and callback for refreshing a token; the request sends the refresh token and the
 * reply is a new token.
 */
package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.model.base.BaseCallback;
import com.melsarix.passport.model.bean.QSCToken;

public interface TokenRefreshModel {

    class Request{

        @SerializedName("refresh_token")
        public String refresh_token;

    }

    public class Result extends QSCToken{

        /**
         * Copies the five token fields into a new plain QSCToken instead of returning this Result,
         * then calls covertExpiresToTimestimp on the copy.
         */
        public QSCToken newToken(){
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

    public static class Callback extends BaseCallback<TokenRefreshModel.Result>{

    }
}
