package com.melsarix.mutually.account.bean;

import com.melsarix.mutually.base.BaseBean;

/**
 * A user shown on a club card before it is signed in for: avatar, nickname and phone.
 */
public class TempUser extends BaseBean {

    public String avatar;
    public String nickname;
    public String phone;
}
