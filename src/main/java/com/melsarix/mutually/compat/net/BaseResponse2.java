/*
 * Gson envelope of msg, code, next and data. isSuccess accepts only code 0, which is also the
 * value when the JSON omits code.
 */
package com.melsarix.mutually.compat.net;

import com.google.gson.annotations.SerializedName;

public class BaseResponse2<T> {

    @SerializedName("msg")
    public String msg;

    @SerializedName("code")
    public int code;

    @SerializedName("next")
    public String next;

    @SerializedName("data")
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
