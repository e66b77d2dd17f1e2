/*
 * Base server reply in which Gson fills meta from the JSON meta object, keeping only its msg text.
 */
package com.melsarix.mutually.compat.entity;

import com.google.gson.annotations.SerializedName;

/**
 *服务器返回数据基类
 */

public class ApiResponse extends BaseEntity {

    @SerializedName("meta")
    public ErrorMeta meta;

    public class ErrorMeta {
        @SerializedName("msg")
        public String msg;
    }
}
