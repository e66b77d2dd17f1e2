/*
 * Request, result and callback for changing the nickname; the reply returns the nickname.
 */
package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.model.base.BaseCallback;

public interface UserChangeNicknameModel {

    class Request {
        @SerializedName("nickname")
        public String nickname;

    }

    /**
     * Uses the same "nickname" key as the request.
     */
    public class Result {
        @SerializedName("nickname")
        public String nickname;
    }

    public static class Callback extends BaseCallback<Result> {

    }
}
