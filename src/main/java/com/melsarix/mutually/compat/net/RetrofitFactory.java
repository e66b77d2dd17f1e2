/*
 * Builds Retrofit service proxies and the OkHttp clients behind them, and adapts RxJava calls to
 * the module's response envelope. Each create call makes a fresh Gson, a fresh Retrofit and,
 * unless a client is passed in, a fresh client. Every client built here starts with
 * HostSetting.INTERCEPTOR and uses 15-second connect, read and write timeouts. Interceptors run in
 * the order they are added, so the header interceptors see each request after
 * HostSetting.INTERCEPTOR.
 */
package com.melsarix.mutually.compat.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.melsarix.lib.exception.ApiException;
import com.melsarix.mutually.service.QSCResponse;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import com.okhttp.HostSetting;

public class RetrofitFactory {

    /**
     * The client includes HeaderInterceptor and AuthInterceptor, so services made here send token
     * headers and retry with a refreshed token on rejection.
     */
    public static <T> T create(Class<T> clazz, String baseUrl) {
        Gson gson = new GsonBuilder().create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createClient(true, false))
                .build();

        return retrofit.create(clazz);
    }

    public static <T> T create(Class<T> clazz, String baseUrl, int defaultValue) {
        Gson gson = new GsonBuilder().create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createClient(true, false, defaultValue))
                .build();

        return retrofit.create(clazz);
    }

    /**
     * Uses the client exactly as given and adds no interceptors, so host and token handling are up
     * to whoever built that client.
     */
    public static <T> T create(Class<T> clazz, String baseUrl, OkHttpClient client) {
        Gson gson = new GsonBuilder().create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        return retrofit.create(clazz);
    }

    /**
     * The only overload that takes the caller's Gson, so a Gson with its own adapters or naming
     * policy converts the bodies.
     */
    public static <T> T create(Class<T> clazz, String baseUrl, Gson gson, OkHttpClient client) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        return retrofit.create(clazz);
    }

    public static OkHttpClient createClient(boolean accessToken, boolean sign) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(HostSetting.INTERCEPTOR);
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        // HeaderInterceptor must come before AuthInterceptor, because AuthInterceptor's retries
        // rebuild the request it receives and rely on the headers already being on it.
        if (accessToken) {
            builder.addInterceptor(new HeaderInterceptor());
            builder.addInterceptor(new AuthInterceptor());
        }
        return builder.build();
    }

    public static OkHttpClient createClient(boolean accessToken, boolean sign, int defaultValue) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(HostSetting.INTERCEPTOR);
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        if (accessToken) {
            builder.addInterceptor(new HeaderInterceptor());
            builder.addInterceptor(new AuthInterceptor());
        }
        return builder.build();
    }

    /**
     * Adds HeaderInterceptor but never AuthInterceptor, then the given interceptors in argument
     * order, skipping nulls. With no arguments the client has only HostSetting.INTERCEPTOR and the
     * headers.
     */
    public static OkHttpClient createClient(Interceptor... interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(HostSetting.INTERCEPTOR);
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        builder.addInterceptor(new HeaderInterceptor());
        for (Interceptor interceptor : interceptors) {
            if (interceptor != null) {
                builder.addInterceptor(interceptor);
            }
        }
        return builder.build();
    }


    /**
     * Runs a request of the module's envelope on the io scheduler and hands its data to the main
     * thread; a meta code other than 0 becomes an ApiException. An envelope without data (an update
     * or a delete) hands an empty JsonObject, the type those calls declare, as RxJava 2 takes no null.
     */
    public static <T> Observable<T> call(Observable<QSCResponse<T>> request) {
        // subscribeOn applies to the whole upstream, so both the network call and this map run on
        // the io scheduler.
        return request.subscribeOn(Schedulers.io())
                .map(new Function<QSCResponse<T>, T>() {
                    @Override
                    public T apply(QSCResponse<T> response) {
                        // A missing meta counts as success and only a non-zero meta code fails.
                        // The exception thrown here reaches the subscriber's onError.
                        if (response.meta != null && response.meta.code != 0) {
                            throw new ApiException(response);
                        }
                        return response.data != null ? response.data : (T) new JsonObject();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
