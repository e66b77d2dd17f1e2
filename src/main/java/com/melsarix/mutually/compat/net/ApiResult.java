/*
 * Generic Gson envelope holding code, message, typed data, a meta block and a next cursor. The
 * meta block carries its own code, msg and next, separate from the top-level fields.
 */
package com.melsarix.mutually.compat.net;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.compat.entity.BaseEntity;

public class ApiResult<T> {

    public static final String CODE_KEY = "code";
    public static final String ERRCODE_KEY = "errcode";

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public T data;

    @SerializedName("meta")
    public Meta meta;

    @SerializedName("next")
    public String next;


    /**
     * Looks only at meta.next, not at the top-level next. A null or "" value gives false, and meta
     * itself must not be null.
     */
    public static boolean hasNext(Meta meta) {
        return !TextUtils.isEmpty(meta.next) ? true : false;
    }

    public static class Meta extends BaseEntity {

        @SerializedName("code")
        public int code;

        @SerializedName("next")
        public String next;

        @SerializedName("msg")
        public String msg;
    }

}
