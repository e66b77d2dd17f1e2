/*
 * Starts phone binding by passing the application context from ContextUtils to
 * PassportSdk.bindPhone.
 */
package com.melsarix.passport.jsapi;

import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.utils.ContextUtils;

public class ApiBindPhone {

    public static void bindPhone(){
        PassportSdk.bindPhone(ContextUtils.getApplicationContext());
    }
}
