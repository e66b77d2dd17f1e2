/*
 * Generic envelope mapped by Gson, with code, msg, next and typed data; a code of zero means
 * success.
 */
package com.solnedex.alioss.model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("next")
    public String next;

    @SerializedName("data")
    public T data;

    public boolean isSuccess() {
        return this.code == 0;
    }

}
