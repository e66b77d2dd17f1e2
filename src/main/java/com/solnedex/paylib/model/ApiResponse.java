/*
 * Generic Gson envelope for API replies: an integer code, a typed data payload, a message, a next
 * marker and an optional meta block with its own code, next and msg.
 */
package com.solnedex.paylib.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    public static final String CODE = "code";

    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public T data;
    @SerializedName("message")
    public String message;
    @SerializedName("next")
    public String next;
    @SerializedName("meta")
    public ResponseMeta meta;

    public static class ResponseMeta {
        @SerializedName("code")
        public int code;
        @SerializedName("next")
        public String next;
        @SerializedName("msg")
        public String message;
    }

    /**
     * True only when meta.next is neither null nor empty; a null meta throws NullPointerException.
     */
    public static boolean hasNext(ResponseMeta meta) {
        return !TextUtils.isEmpty(meta.next);
    }
}
