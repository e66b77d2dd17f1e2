/*
 * Starts binding a third-party account of the given type through PassportSdk, or shows a short
 * toast when no type is given.
 */
package com.melsarix.passport.jsapi;

import android.text.TextUtils;
import android.widget.Toast;

import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.utils.ContextUtils;

public class ApiBindSocial {

    public static void bindSocial(String type){
        // TextUtils.isEmpty treats both null and "" as empty, so either one gets the toast and
        // never reaches the SDK.
        if (!TextUtils.isEmpty(type)){
            PassportSdk.bindThirdparty(ContextUtils.getApplicationContext(), type);
        } else {
            Toast.makeText(ContextUtils.getApplicationContext(), "暂不支持绑定该平台", Toast.LENGTH_SHORT).show();
        }
    }
}
