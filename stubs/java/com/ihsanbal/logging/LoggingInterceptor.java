package com.ihsanbal.logging;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.platform.Platform;

/**
 * Stand-in for ihsanbal LoggingInterceptor (not served by Maven Central): adds the configured
 * headers to each request and logs the request line and the response status at the chosen level.
 */
public class LoggingInterceptor implements Interceptor {

    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        for (Map.Entry<String, String> header : builder.headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        Request sent = request.build();
        // At BODY level this stub logs the same as at HEADERS, and it logs no response timing,
        // while the library also logs the request and response bodies.
        boolean log = builder.loggable && builder.level != Level.NONE;
        if (log) {
            Platform.get().log(builder.type, builder.requestTag + ": " + sent.method() + " " + sent.url()
                    + (builder.level == Level.BASIC ? "" : "\n" + sent.headers()), null);
        }
        Response response = chain.proceed(sent);
        if (log) {
            Platform.get().log(builder.type, builder.responseTag + ": " + response.code() + " " + sent.url()
                    + (builder.level == Level.BASIC ? "" : "\n" + response.headers()), null);
        }
        return response;
    }

    public static class Builder {

        private final Map<String, String> headers = new LinkedHashMap<>();
        private boolean loggable;
        private Level level = Level.BASIC;
        private int type = Platform.INFO;
        private String requestTag = "Request";
        private String responseTag = "Response";

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
