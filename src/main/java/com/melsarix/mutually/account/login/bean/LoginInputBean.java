package com.melsarix.mutually.account.login.bean;

import com.melsarix.lib.thirdpart.ThirdPartInfo;
import com.melsarix.mutually.base.BaseBean;

/**
 * The body of a mobile login: the number, its verify code and, after a third-party login that
 * found no account, the third party to bind.
 */
public class LoginInputBean extends BaseBean {

    public String mobile;
    public String code;
    public Thirdpart thirdpart;

    public LoginInputBean(String mobile, String code, Thirdpart thirdpart) {
        this.mobile = mobile;
        this.code = code;
        this.thirdpart = thirdpart;
    }

    public static class Thirdpart extends BaseBean {
        public String type;
        public String openid;
        public String code;

        public Thirdpart(String type, String openid, String code) {
            this.type = type;
            this.openid = openid;
            this.code = code;
        }

        public Thirdpart(ThirdPartInfo info) {
            this(info.type, info.openId, info.code);
        }
    }
}
