/*
 * Stamps every outgoing request with an Accept type, the platform and the device id. When the
 * stored token still has more than a minute left by QSCToken.isExpired, it also adds the Qsc-Token
 * header.
 */
package com.melsarix.passport.service;

import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.constants.PassportContants;
import com.melsarix.passport.model.bean.QSCToken;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/***
 * 通用请求头拦截器
 */
public class PassportHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Platform", PassportContants.getPlatform());
        builder.addHeader("DeviceId", PassportContants.getDeviceId());


        QSCToken token = PassportSdk.getTokenManager().get();
        // A missing or expired token is simply left off. On clients that also add
        // UserCenterTokenInterceptor, that interceptor handles refreshing.
        if(token!=null && !token.isExpired()) {
            builder.addHeader("Qsc-Token", token.access_token);
        }
        return chain.proceed(builder.build());
    }
}
