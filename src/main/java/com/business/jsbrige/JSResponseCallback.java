/*
 * Receives the JSON reply produced for a bridge message.
 */
package com.business.jsbrige;

import org.json.JSONObject;

public interface JSResponseCallback {
    void onResponse(JSONObject response);
}
