/*
 * Request, result and callback for changing the user's avatar; the reply returns thumbnail and
 * large image values.
 */
package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.model.base.BaseCallback;

public interface UserChangeIconModel {

    class Request {
        @SerializedName("avatar")
        public String avatar;
    }

    /**
     * Two sizes of the new avatar, each under its own JSON key.
     */
    public class Result {
        @SerializedName("avatar_thumb")
        public String avatar_thumb;
        @SerializedName("avatar_large")
        public String avatar_large;
    }

    public static class Callback extends BaseCallback<Result> {

    }
}
