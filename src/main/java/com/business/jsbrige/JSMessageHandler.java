/*
 * Contract for handling one JSON bridge message and replying through the callback.
 */
package com.business.jsbrige;

import org.json.JSONObject;

public interface JSMessageHandler {
    void handleMessage(JSONObject message, JSResponseCallback callback);
}
