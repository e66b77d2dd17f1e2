/*
 * A callback that receives the request params and the resulting payload whenever the registry
 * notifies its listeners.
 */
package com.business.modulation.sdk.config.listener;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.RequestParams;

public interface ModulationListener {
    void onResult(RequestParams requestParams, ModulationPayload payload);
}
