package com.business.modulation.sdk.support.template.disk;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.TemplateParser;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.request.url.FallbackUrlProvider;
import com.business.modulation.sdk.support.mock.MockTemplateData;
import com.tools.utils.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The templates shipped with the app, the offline fallback of a scene: the bundled template JSON
 * parsed as a server answer. Scenes without bundled templates give an empty list.
 */
public class TemplateCache {

    public static List<TemplateBase> loadTemplates(RequestParams params) {
        String json = MockTemplateData.getMockJson(params);
        List<TemplateBase> list = null;
        if (json != null) {
            long now = System.currentTimeMillis();
            list = TemplateParser.parseTemplates(AppContext.getContext(), now, now,
                    new FallbackUrlProvider(params), new ModulationPayload(), json);
        }
        return list != null ? list : new ArrayList<TemplateBase>();
    }
}
