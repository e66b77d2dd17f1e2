/*
 * Fallback strings that the QQ and Weibo adapters return for state and code.
 */
package com.melsarix.passport.core.thirdparty;

public interface Constants {

    String DEFAULT_STATE = "android_app";
    String DEFAULT_CODE = "android_app";

}
