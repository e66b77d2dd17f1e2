/*
 * Returns whatever token the passport params' token manager holds now, with no server check or
 * refresh.
 */
package com.melsarix.passport.jsapi;

import com.melsarix.passport.PassportParamsHolder;
import com.melsarix.passport.model.bean.QSCToken;

public class ApiGetLoginToken {

    public static QSCToken getLocalToken(){
        return PassportParamsHolder.getPassportParams().getTokenManager().get();
    }
}
