/*
 * Fallback bridge handler that answers every message with a fixed response marking the API as
 * unsupported; one shared instance is reached through getInstance.
 */
package com.business.jsbrige;

import org.json.JSONObject;

public class GlobalJSHandler implements JSMessageHandler {

    public static GlobalJSHandler getInstance() {
        return GlobalJSHandler.InstanceHolder.INSTANCE;
    }

    @Override
    public void handleMessage(JSONObject message, JSResponseCallback callback) {
        JSBridge.log("JSBridgeGlobalHandler", "JSBridgeHandler", message + " with CB:" + callback);
        JSBridge.invokeCallback(callback,
                JSBridge.createResponse(null, "initData", "Response for message from Native for UN-SUPPORTED API"));
    }

    /**
     * The nested holder creates the instance only when getInstance first loads this class.
     */
    private static class InstanceHolder {
        public static GlobalJSHandler INSTANCE = new GlobalJSHandler();
    }
}
