package com.melsarix.passport.ui.page.thirdparty;

/**
 * One third-party login button: its icon and the auth key it logs in with.
 */
public class ThirdPartyBean {

    public int resId;
    public String authKey;

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }
}
