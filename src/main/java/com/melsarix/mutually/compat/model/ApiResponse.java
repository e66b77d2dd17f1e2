package com.melsarix.mutually.compat.model;

import com.google.gson.annotations.SerializedName;

/**
 * Response envelope {code, msg, data}; code 0 is success.
 */
public class ApiResponse<T> {

    @SerializedName("code")
    public int code = -1;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
