/*
 * Builds OkHttp requests from a URL, a header map and a query-parameter map, and runs them on the
 * shared client of HttpClientManager, either blocking (get) or queued (request, requestWithParams,
 * postJson). For a queued call a 2xx response goes to the callback's parseNetworkResponse on
 * OkHttp's worker thread. Only the parsed result is posted to the main thread, where onResponse
 * runs if the call is still not cancelled. Bad URLs, network failures, non-2xx statuses and parse
 * exceptions all go through deliverError, which logs when init set debug and then posts onError.
 * init builds the client at once; a provider added later drops it, so the next request builds it
 * again.
 */
package com.okhttp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.okhttp.callback.OkHttpCallback;
import com.provider.InstanceProvider;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests through the client of HttpClientManager. A tag (usually the calling Activity) marks
 * the requests that cancelRequests and onActivityDestroy cancel; a cancelled request calls back
 * nothing. Callbacks run on the main thread.
 */
public class HttpRequestManager {

    private static final String TAG = "HttpRequestManager";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final HttpRequestManager instance = new HttpRequestManager();

    /**
     * Bound to the main looper, so callbacks reach the main thread whichever thread the response
     * arrives on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by init; it only decides whether deliverError logs.
     */
    private boolean debug;

    public static HttpRequestManager getInstance() {
        return instance;
    }

    public void addProvider(InstanceProvider provider) {
        HttpClientManager.getInstance().addProvider(provider);
    }

    /**
     * Builds the client with the providers added so far.
     */
    public void init(Context context, boolean debug) {
        this.debug = debug;
        HttpClientManager.getInstance().getClient();
    }

    /**
     * Synchronous GET with params added to the query. A status other than 2xx throws.
     */
    public String get(Object tag, String url, Map<String, ?> headers, Map<String, ?> params) throws IOException {
        // Blocks the calling thread until the response arrives. An unparsable URL throws
        // IllegalArgumentException from buildRequest, and a non-2xx status throws IOException, for
        // example "HTTP 404 " followed by the URL. The finally block closes the response on both
        // paths.
        Request request = buildRequest(tag, url, headers, params, null);
        Response response = HttpClientManager.getInstance().getClient().newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }

    public void request(Object tag, String url, Map<String, ?> params, OkHttpCallback callback) {
        request(tag, url, params, null, callback);
    }

    /**
     * Asynchronous GET with params added to the query.
     */
    public void request(Object tag, String url, Map<String, ?> params, Map<String, ?> headers, OkHttpCallback callback) {
        enqueue(tag, url, headers, params, null, callback);
    }

    public void requestWithParams(Object tag, String url, Map<String, ?> headers, Map<String, ?> params, OkHttpCallback callback) {
        enqueue(tag, url, headers, params, null, callback);
    }

    /**
     * Asynchronous POST of a JSON text.
     */
    public void postJson(Object tag, String url, Map<String, ?> headers, String json, OkHttpCallback callback) {
        // A null JSON text is sent as an empty body; no params are added to the query.
        enqueue(tag, url, headers, null, RequestBody.create(JSON, json == null ? "" : json), callback);
    }

    public void cancelRequests(Object tag) {
        if (tag == null) {
            return;
        }
        // Queued and running calls are both checked, so a call is cancelled whether or not it has
        // started. Calls without a tag never match, because equals on null is false.
        okhttp3.Dispatcher dispatcher = HttpClientManager.getInstance().getClient().dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void onActivityDestroy(Activity activity) {
        cancelRequests(activity);
    }

    private Request buildRequest(Object tag, String url, Map<String, ?> headers, Map<String, ?> params, RequestBody body) {
        // parse returns null for malformed or non-http(s) URLs; get lets the exception through,
        // while enqueue turns it into onError.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        if (params != null && !params.isEmpty()) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Each value becomes text with String.valueOf, so a null value is sent as "null".
                // Parameters are added to any existing query and never replace it, for example
                // ".../a?x=1" with {y: 2} gives ".../a?x=1&y=2".
                urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            httpUrl = urlBuilder.build();
        }
        Request.Builder builder = new Request.Builder().url(httpUrl).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, ?> entry : headers.entrySet()) {
                // Entries with a null key or value are skipped; a later entry with the same name
                // replaces an earlier one.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        // A body makes the request a POST; without one the builder's default GET is kept.
        if (body != null) {
            builder.post(body);
        }
        return builder.build();
    }

    private void enqueue(Object tag, String url, Map<String, ?> headers, Map<String, ?> params, RequestBody body,
                         final OkHttpCallback callback) {
        // Every callback of every request receives id 0.
        final int id = 0;
        final Request request;
        try {
            // A bad URL reaches onError on the main thread with a null Call, and nothing is sent.
            request = buildRequest(tag, url, headers, params, body);
        } catch (IllegalArgumentException e) {
            deliverError(callback, null, e, id);
            return;
        }
        HttpClientManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    deliverError(callback, call, e, id);
                }
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (!response.isSuccessful()) {
                        // A non-2xx status is reported without parsing the body.
                        deliverError(callback, call, new IOException("HTTP " + response.code() + " " + request.url()), id);
                        return;
                    }
                    // Parsing runs here, before the finally block closes the response, so the body
                    // can still be read; any exception it throws reaches onError below.
                    final Object result = callback != null ? callback.parseNetworkResponse(response, id) : null;
                    mainHandler.post(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            // Checked again because the call may be cancelled after the post but
                            // before this runs, for example when the activity is destroyed in
                            // between.
                            if (callback != null && !call.isCanceled()) {
                                callback.onResponse(result, id);
                            }
                        }
                    });
                } catch (Exception e) {
                    if (!call.isCanceled()) {
                        deliverError(callback, call, e, id);
                    }
                } finally {
                    // Runs on every path, including the early returns above.
                    response.close();
                }
            }
        });
    }

    private void deliverError(final OkHttpCallback callback, final Call call, final Exception e, final int id) {
        if (debug) {
            Log.w(TAG, "request failed", e);
        }
        // The failure is logged first, even when there is no callback to tell.
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The Call is null when building the request failed.
                callback.onError(call, e, id);
            }
        });
    }
}
