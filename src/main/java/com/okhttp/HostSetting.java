package com.okhttp;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The host setting: when the system property {@code app.host} holds a server's base URL (such as
 * http://127.0.0.1:8080), every request the app makes to its *.example hosts goes to that server,
 * keeping path and query. Without the property the code's own hosts stay.
 */
public class HostSetting {

    public static final String PROPERTY = "app.host";

    /** Sends each OkHttp request through {@link #apply(HttpUrl)}. */
    public static final Interceptor INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            return chain.proceed(request.newBuilder().url(apply(request.url())).build());
        }
    };

    public static HttpUrl apply(HttpUrl url) {
        String server = System.getProperty(PROPERTY);
        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (target == null || !url.host().endsWith(".example")) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    /** The same for a URL string; a string that is no http(s) URL stays as it is. */
    public static String apply(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : apply(parsed).toString();
    }
}
