/*
 * Callback that TemplateFetcher invokes from its request callback, passing the provider that
 * loaded, the filled payload and the parsed templates.
 */
package com.business.modulation.sdk.loader;

import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;

import java.util.List;

public interface TemplateResponseListener {
    void onResponse(UrlProvider urlProvider, ModulationPayload modulationPayload, List<TemplateBase> templateBases);

}
