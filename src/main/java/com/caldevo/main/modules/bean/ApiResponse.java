/*
 * Generic Gson envelope for API replies: a typed data payload plus a message, a numeric code and a
 * time string.
 */
package com.caldevo.main.modules.bean;

import com.google.gson.annotations.SerializedName;

/**
 * api 返回值基类型。
 * */
public class ApiResponse<T> {
    @SerializedName("data")
    public T data;
    @SerializedName("msg")
    public String msg;
    @SerializedName("code")
    public int code;
    @SerializedName("time")
    public String time;

    /**
     * Only code 0 counts as success. If the JSON omits code, the int keeps its default of 0 and
     * this returns true.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
