/*
 * Logs out by delegating straight to PassportSdk.logout, with no arguments.
 */
package com.melsarix.passport.jsapi;

import com.melsarix.passport.PassportSdk;

public class ApiLogout {

    public static void logout(){
        PassportSdk.logout();
    }
}
