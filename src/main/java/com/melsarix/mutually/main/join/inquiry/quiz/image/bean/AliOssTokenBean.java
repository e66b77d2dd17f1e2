/*
 * Gson target for a credential response whose JSON keys are capitalized, for example "Credentials"
 * and "RequestId".
 */
package com.melsarix.mutually.main.join.inquiry.quiz.image.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

public class AliOssTokenBean extends BaseBean {

    @SerializedName("AssumedRoleUser")
    public AssumedRoleUser mAssumedRoleUser;
    @SerializedName("Credentials")
    public OssCredentials mCredentials;
    @SerializedName("RequestId")
    public String mRequestId;

    /**
     * It declares no fields, so any content under "AssumedRoleUser" is not kept.
     */
    public class AssumedRoleUser {
    }

    /**
     * Holds the access key pair, security token and expiration, all as strings.
     */
    public class OssCredentials {
        @SerializedName("AccessKeyId")
        public String accessKeyId;
        @SerializedName("AccessKeySecret")
        public String accessKeySecret;
        @SerializedName("Expiration")
        public String expiration;
        @SerializedName("SecurityToken")
        public String securityToken;
    }
}
