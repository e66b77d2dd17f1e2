/*
 * Starts a login of the given type by handing the application context and the type string to
 * PassportSdk.login.
 */
package com.melsarix.passport.jsapi;

import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.utils.ContextUtils;

public class ApiLogin {

    public static void login(String type){
        PassportSdk.login(ContextUtils.getApplicationContext(), type);
    }
}
