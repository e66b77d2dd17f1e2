package com.melsarix.passport.model.base;

import com.google.gson.annotations.SerializedName;

/**
 * The passport server's reply: code 0 is success, 16 and 9 say the token is invalid.
 */
public class BaseResponse<T> {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public T data;

    public boolean isSuccessful() {
        return code == 0;
    }

    public boolean isTokenInValid() {
        return code == 16 || code == 9;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
