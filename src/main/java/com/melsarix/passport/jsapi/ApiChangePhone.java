/*
 * Phone change is not offered from here; the call only shows a short toast saying the app doesn't
 * support it yet.
 */
package com.melsarix.passport.jsapi;

import android.widget.Toast;

import com.melsarix.passport.utils.ContextUtils;

public class ApiChangePhone {

    public static void changePhone(){
        Toast.makeText(ContextUtils.getApplicationContext(), "APP中暂不支持该操作", Toast.LENGTH_SHORT).show();
    }
}
