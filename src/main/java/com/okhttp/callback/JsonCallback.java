package com.okhttp.callback;

import org.json.JSONObject;

import okhttp3.Response;

/**
 * Hands on the response body parsed as a JSON object; a body that is no JSON object goes to
 * onError.
 */
public abstract class JsonCallback extends OkHttpCallback<JSONObject> {

    @Override
    public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
        return new JSONObject(response.body().string());
    }
}
