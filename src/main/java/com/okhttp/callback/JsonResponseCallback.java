package com.okhttp.callback;

import okhttp3.Response;

/**
 * Hands on the response body as text.
 */
public abstract class JsonResponseCallback extends OkHttpCallback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
