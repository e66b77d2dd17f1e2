/*
 * A Gson-mapped pair of scene tag and message count, with a factory and JSON parsers that return
 * null for empty JSON. The sceneTag parameters of the parsers are not used; the tag comes from the
 * JSON itself.
 */
package com.business.redpoint;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 设置红点
 */
public class RedPointMessage {

    /**
     * These names are the JSON keys Gson reads and writes.
     */
    @SerializedName("sceneTag")
    public String sceneTag;

    @SerializedName("msgCount")
    public int msgCount;

    public static RedPointMessage create(String sceneTag, int msgCount) {
        RedPointMessage redPointMessage = new RedPointMessage();
        redPointMessage.sceneTag = sceneTag;
        redPointMessage.msgCount = msgCount;
        return redPointMessage;
    }

    public static RedPointMessage parse(String sceneTag, String json) {
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            return gson.fromJson(json, RedPointMessage.class);
        }
        return null;
    }

    public static List<RedPointMessage> parseList(String sceneTag, String json) {
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            // A TypeToken is needed because the List element type is erased at runtime.
            return gson.fromJson(json, new TypeToken<List<RedPointMessage>>() {
            }.getType());
        }
        return null;
    }
}
