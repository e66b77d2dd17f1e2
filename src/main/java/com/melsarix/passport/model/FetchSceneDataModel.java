/*
 * Request, result and callback that send a passport scene and read back a level string.
 */
package com.melsarix.passport.model;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.model.base.BaseCallback;

public interface FetchSceneDataModel {

    class Request {
        @SerializedName("passport_scene")
        public String passport_scene;
    }

    public class Result {
        @SerializedName("level")
        public String level;
    }

    public static class Callback extends BaseCallback<Result> {

    }
}
