/*
 * Builds a Retrofit service backed by a freshly made OkHttp client and Gson converter, so each
 * call gets its own client, connection pool and settings.
 */
package com.melsarix.passport.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import com.okhttp.HostSetting;

/**
 * 网络联网构造类
 */
public class WebServiceFactory{

    public static <T> T newInstance(Class<T> service, String endpoint, Interceptor... interceptor) {

        Gson gson = new GsonBuilder()
                .create();
        // Retrofit requires the endpoint to end in a slash; otherwise build throws.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(endpoint)
                .client(WebServiceFactory.createOkHttpClient(interceptor))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(service);
    }

    public static OkHttpClient createOkHttpClient( Interceptor... interceptor) {
        // HostSetting's interceptor runs first, then the passed ones in argument order. With no
        // arguments, only HostSetting's interceptor is added.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(HostSetting.INTERCEPTOR);
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        for (Interceptor in: interceptor){
            builder.addInterceptor(in);
        }
        return builder.build();
    }
}
