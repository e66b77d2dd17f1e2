/*
 * Gson-mapped envelope holding a numeric code, a message and a typed data payload; isSuccess
 * treats only code 0 as success.
 */
package com.business.modulation.sdk.support.vipscore;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }

}
