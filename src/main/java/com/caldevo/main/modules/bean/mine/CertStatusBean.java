/*
 * Gson model for real-name verification: a status string plus a nested object under the info key
 * that holds the verification details.
 */
package com.caldevo.main.modules.bean.mine;

import com.google.gson.annotations.SerializedName;

/**
 * 实名认证信息
 */
public class CertStatusBean {
    /**
     * 当前用户的实名认证状态
     */
    @SerializedName("valid_status")
    public String validStatus;
    /**
     * 实名认证信息
     */
    @SerializedName("info")
    public CertInfo certInfo;


    /**
     * Holds the verification time, real name and certificate number, all kept as raw strings with
     * no parsing.
     */
    public class CertInfo {
        /**
         * 认证时间
         */
        @SerializedName("valid_time")
        public String validTime;
        /**
         * 真实姓名
         */
        @SerializedName("real_name")
        public String realName;
        /**
         * 证件号
         */
        @SerializedName("cert_no")
        public String certNo;
    }
}
