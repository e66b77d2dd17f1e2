package com.melsarix.mutually.main.join.inquiry.quiz.image.bean;

import com.b.a.a.c_2;
import com.melsarix.mutually.base.BaseBean;

/**
 * Token response; AssumedRoleUser declares no fields, so it carries no data.
 */
public class AliOssTokenBean extends BaseBean {

    @c_2(a = "AssumedRoleUser")
    public AssumedRoleUser mAssumedRoleUser;
    @c_2(a = "Credentials")
    public OssCredentials mCredentials;
    @c_2(a = "RequestId")
    public String mRequestId;

    public class AssumedRoleUser {
    }

    public class OssCredentials {
        @c_2(a = "AccessKeyId")
        public String accessKeyId;
        @c_2(a = "AccessKeySecret")
        public String accessKeySecret;
        /**
         * Expiration is kept as the raw string, not parsed.
         */
        @c_2(a = "Expiration")
        public String expiration;
        @c_2(a = "SecurityToken")
        public String securityToken;
    }
}
