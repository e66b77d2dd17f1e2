package com.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of an HttpRequestManager request, delivered on the main thread. id is the request id
 * given with the request (0 when none).
 */
public abstract class OkHttpCallback<T> {

    /**
     * Runs on the network thread for a successful (2xx) response. An exception here is reported
     * through onError.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
