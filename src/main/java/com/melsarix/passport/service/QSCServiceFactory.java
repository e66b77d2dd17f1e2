/*
 * Builds Retrofit service proxies on a newly built OkHttpClient for each call. Gson handles bodies
 * and RxJava2 call types are allowed. Interceptors run in a fixed order: host setting, then the
 * caller's, then debug logging.
 */
package com.melsarix.passport.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;
import com.tools.utils.DeviceInfo;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;
import com.okhttp.HostSetting;

public class QSCServiceFactory {

    public static <T> T newInstance(Class<T> serviceClass, String baseUrl, Interceptor...
            interceptors) {
        // A plain Gson omits null fields, so unset request properties are left out of the JSON
        // body.
        Gson serializers = new GsonBuilder().create();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createOkHttpClient(interceptors))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(serializers))
                .build()
                .create(serviceClass);
    }

    public static OkHttpClient createOkHttpClient(Interceptor...
                                                          interceptors) {
        // HostSetting.INTERCEPTOR is added first, so it runs before every caller interceptor.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(HostSetting.INTERCEPTOR);
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        // Added in argument order; with no arguments only the host and optional logging
        // interceptors remain.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        // Logging is added last, so it records the request after all earlier interceptors have
        // changed it.
        if (DeviceInfo.getInstance().debug) {
            builder.addInterceptor(new LoggingInterceptor
                    .Builder()
                    .loggable(true)
                    .setLevel(Level.BASIC)
                    .log(Platform.INFO)
                    .request("Request")
                    .response("Response")
                    .addHeader("version", "1.0")
                    .addHeader("Platform", "qsc_h5/1.2.3")
                    .build());
        }
        return builder.build();
    }
}
